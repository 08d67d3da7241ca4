package unnamed;

import java.util.Comparator;

/**
 * This comparator sort rows by their count in
 * ascending order
 */
public final class CentralizatorAmountComparator implements Comparator {
  @Override
  public final int compare(Object one, Object two) {
    CentralizatorRow pJOne = (CentralizatorRow) one;
    CentralizatorRow pJTwo = (CentralizatorRow) two;
    // The int counts are widened to Double and compared in ascending order.
    return new Double(pJOne.count).compareTo(new Double(pJTwo.count));
  }
}
