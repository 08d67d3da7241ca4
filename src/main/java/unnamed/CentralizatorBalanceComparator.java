package unnamed;

import java.util.Comparator;

/**
 * This comparator sort CentralizatorRows by their balance value
 * in ascending order
 */
public final class CentralizatorBalanceComparator implements Comparator {
  @Override
  public final int compare(Object one, Object two) {
    CentralizatorRow pJOne = (CentralizatorRow) one;
    CentralizatorRow pJTwo = (CentralizatorRow) two;
    // Ascending by balance; NaN values sort after all numbers.
    return new Double(pJOne.balance).compareTo(pJTwo.balance);
  }
}
