package unnamed;

import java.util.Comparator;

/**
 * This comparator sort rows by the debt amount in
 * ascending order
 */
public final class CentralizatorDebtComparator implements Comparator {
  @Override
  public final int compare(Object one, Object two) {
    CentralizatorRow pJOne = (CentralizatorRow) one;
    CentralizatorRow pJTwo = (CentralizatorRow) two;
    // Ascending by debt, using Double.compareTo ordering.
    return new Double(pJOne.debt).compareTo(pJTwo.debt);
  }
}
