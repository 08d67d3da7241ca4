/*
 * Orders IncasariEntry objects by their code field's compareTo; a null code on the first entry
 * throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class EntryCodeComparator implements Comparator {
   public final int compare(Object original, Object toCompare) {
      return ((IncasariEntry) original).code.compareTo(
         ((IncasariEntry) toCompare).code);
   }
}
