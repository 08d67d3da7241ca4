/*
 * Sorts loyalty cards by card code using case-sensitive String.compareTo. A non-LoyaltyCard
 * argument throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * By card code; null throws.
 */
public final class LoyaltyCardCodeComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final String first = ((LoyaltyCard) o1).cardCode;
    final String second = ((LoyaltyCard) o2).cardCode;
    return first.compareTo(second);
  }
}
