package unnamed;

import java.util.Comparator;

final class BooleanFlagComparator
  implements Comparator {

  /**
   * Ignores the second argument: a flagged payment always sorts after, an unflagged one always
   * before, so the order is not consistent.
   */
  @Override
  public final int compare(Object o, Object o1) {
    Payment transactionpaymentold = (Payment)o;
    if (transactionpaymentold.flagged)
      return 1;
    else
      return -1;
  }
}
