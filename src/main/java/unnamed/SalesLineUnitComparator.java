/*
 * Uses String.compareTo on unit, so "L" sorts before "kg"; a null unit throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by unit, case-sensitively.
 */
public final class SalesLineUnitComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return ((SalesLine) o1).unit.compareTo(((SalesLine) o2).unit);
   }
}
