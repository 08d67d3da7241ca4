/*
 * Sorts loyalty cards by last name, comparing UTF-16 code units, so ASCII capitals sort before
 * lower-case letters.
 */
package unnamed;

import java.util.Comparator;

/**
 * By last name; a null name throws.
 */
public final class LoyaltyCardLastNameComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final String first = ((LoyaltyCard) o1).lastName;
    final String second = ((LoyaltyCard) o2).lastName;
    return first.compareTo(second);
  }
}
