/*
 * Orders IncasariEntry objects by their name field's compareTo; a null name on the first entry
 * throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class EntryNameComparator implements Comparator {
   public final int compare(Object original, Object toCompare) {
      return ((IncasariEntry) original).name.compareTo(
         ((IncasariEntry) toCompare).name);
   }
}
