/*
 * Uses natural String order, so "B10" sorts before "B9"; a null code throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by code, case-sensitively.
 */
public final class SalesLineCodeComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return ((SalesLine) o1).code.compareTo(((SalesLine) o2).code);
   }
}
