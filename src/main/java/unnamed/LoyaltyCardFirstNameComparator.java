/*
 * Sorts loyalty cards by first name with String.compareTo, so "Ana" comes before both "ana" and
 * "Dan".
 */
package unnamed;

import java.util.Comparator;

/**
 * By first name; a null name throws.
 */
public final class LoyaltyCardFirstNameComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final String first = ((LoyaltyCard) o1).firstName;
    final String second = ((LoyaltyCard) o2).firstName;
    return first.compareTo(second);
  }
}
