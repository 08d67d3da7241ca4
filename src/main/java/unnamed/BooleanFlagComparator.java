package unnamed;

import java.util.Comparator;

final class BooleanFlagComparator
  implements Comparator {

  /**
   * Compares the flags of both arguments: a flagged payment sorts after an unflagged one, and
   * payments with the same flag compare as equal.
   */
  @Override
  public final int compare(Object o, Object o1) {
    Payment first = (Payment)o;
    Payment second = (Payment)o1;
    return Boolean.compare(first.flagged, second.flagged);
  }
}
