package unnamed;

import java.util.Comparator;

/**
 * Compares creation dates by their text, so order is alphabetical and not chronological.
 */
public final class DateComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    // A null date throws here, before the null checks below.
    final String first = ((LoyaltyCard) o1).createdAt.toString();
    final String second = ((LoyaltyCard) o2).createdAt.toString();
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
