/*
 * Compares name with String.compareTo, so "Zebra" comes before "apple"; a null name throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Sorts sales lines by name, case-sensitively.
 */
public final class SalesLineNameComparator implements Comparator {
   public final int compare(Object o1, Object o2) {
      return ((SalesLine) o1).name.compareTo(((SalesLine) o2).name);
   }
}
