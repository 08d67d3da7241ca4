/*
 * Compares two SalesLine objects by total using Double.compare, which sorts ascending and places
 * NaN last.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by their value, ascending.
 */
public final class AmountComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return Double.compare(((SalesLine) o1).total, ((SalesLine) o2).total);
   }
}
