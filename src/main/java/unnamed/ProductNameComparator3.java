/*
 * Sorts Product objects by getName, ignoring case, so "apple" and "Apple" compare as equal.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.nomenclatura.Product;

public final class ProductNameComparator3 implements Comparator {
   public final int compare(Object o1, Object o2) {
      return ((Product) o1).getName().compareToIgnoreCase(
         ((Product) o2).getName());
   }
}
