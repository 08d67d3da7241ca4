package unnamed;

import java.util.Comparator;

/**
 * This comparator sort rows by the payings amount in
 * ascending order
 */
public final class CentralizatorPaidComparator implements Comparator {
  @Override
  public final int compare(Object one, Object two) {
    CentralizatorRow pJOne = (CentralizatorRow) one;
    CentralizatorRow pJTwo = (CentralizatorRow) two;
    // Ascending by paid, using Double.compareTo ordering.
    return new Double(pJOne.paid).compareTo(pJTwo.paid);
  }
}
