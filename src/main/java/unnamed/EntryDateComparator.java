/*
 * Orders IncasariEntry objects by their date field's compareTo; the first entry's date must not be
 * null.
 */
package unnamed;

import java.util.Comparator;

public final class EntryDateComparator implements Comparator {
   public final int compare(Object original, Object toCompare) {
      return ((IncasariEntry) original).date.compareTo(((IncasariEntry) toCompare).date);
   }
}
