package unnamed;

import java.util.Comparator;

/**
 * Orders cards by balance.
 */
public final class AmountComparator4 implements Comparator {

  public final int compare(final Object o1, final Object o2) {
    final Double first = ((LoyaltyCard) o1).balance;
    final Double second = ((LoyaltyCard) o2).balance;
    // The difference is truncated, so balances less than 1 apart compare as equal; for example 5.7
    // and 5.2 give 0.
    return (int) (first - second);
  }
}
