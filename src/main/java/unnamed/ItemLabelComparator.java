/*
 * Orders objects by their toString values, ignoring case; a null argument throws
 * NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class ItemLabelComparator implements Comparator {
   @Override
   public final int compare(Object o1, Object o2) {
      return o1.toString().compareToIgnoreCase(o2.toString());
   }
}
