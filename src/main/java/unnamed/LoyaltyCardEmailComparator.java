/*
 * Sorts loyalty cards by email with case-sensitive String.compareTo, so "B@x" sorts before "a@x".
 */
package unnamed;

import java.util.Comparator;

/**
 * By email; null throws.
 */
public final class LoyaltyCardEmailComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final String first = ((LoyaltyCard) o1).email;
    final String second = ((LoyaltyCard) o2).email;
    return first.compareTo(second);
  }
}
