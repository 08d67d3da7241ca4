/*
 * Comparator over LoyaltyCard objects that sorts them in ascending order of balance.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders cards by balance.
 */
public final class CardBalanceComparator implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    // Both balances are unboxed for Double.compare, so a card with a null balance throws
    // NullPointerException.
    final Double first = ((LoyaltyCard) o1).balance;
    final Double second = ((LoyaltyCard) o2).balance;
    // The balances are compared numerically, so balances less than 1 apart still order correctly; for
    // example 5.7 sorts after 5.2.
    return Double.compare(first, second);
  }
}
