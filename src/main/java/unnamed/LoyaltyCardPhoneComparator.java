/*
 * Sorts loyalty cards by phone as text, not as numbers: "012" sorts before "40", and "9" sorts
 * after "10".
 */
package unnamed;

import java.util.Comparator;

/**
 * By phone; null throws.
 */
public final class LoyaltyCardPhoneComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final String first = ((LoyaltyCard) o1).phone;
    final String second = ((LoyaltyCard) o2).phone;
    return first.compareTo(second);
  }
}
