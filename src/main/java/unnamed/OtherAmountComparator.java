/*
 * Compares SalesLine objects by unitPrice using Double.compare, which puts NaN after every other
 * value and -0.0 before 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by their unit price, ascending.
 */
public final class OtherAmountComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return Double.compare(((SalesLine) o1).unitPrice, ((SalesLine) o2).unitPrice);
   }
}
