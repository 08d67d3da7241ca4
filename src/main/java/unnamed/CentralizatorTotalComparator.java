package unnamed;

import java.util.Comparator;

/**
 * This comparator sort rows by the initial amount in
 * ascending order
 */
public final class CentralizatorTotalComparator implements Comparator {
  @Override
  public final int compare(Object one, Object two) {
    CentralizatorRow pJOne = (CentralizatorRow) one;
    CentralizatorRow pJTwo = (CentralizatorRow) two;
    // Uses Double.compareTo, so NaN sorts last and -0.0 sorts before 0.0.
    return new Double(pJOne.total).compareTo(pJTwo.total);
  }
}
