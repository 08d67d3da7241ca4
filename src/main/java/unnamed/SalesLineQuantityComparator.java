/*
 * Boxes both quantities as Double and uses compareTo, so NaN sorts last and -0.0 sorts before 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by quantity, numerically ascending.
 */
public final class SalesLineQuantityComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return new Double(((SalesLine) o1).quantity).compareTo(new Double(
         ((SalesLine) o2).quantity));
   }
}
