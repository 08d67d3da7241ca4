package unnamed;

import java.util.Comparator;

/**
 * Compares creation dates by their natural order, so order is chronological.
 */
public final class DateComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    // A null date is handled by the null checks below.
    final Comparable first = (Comparable) ((LoyaltyCard) o1).createdAt;
    final Comparable second = (Comparable) ((LoyaltyCard) o2).createdAt;
    if (first != null) {
      if (second != null) {
        return first.compareTo(second);
      } else {
        return 1;
      }
    } else if (second == null) {
      return 0;
    }
    return -1;
  }
}
