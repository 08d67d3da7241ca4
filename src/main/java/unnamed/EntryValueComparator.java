/*
 * Orders IncasariEntry objects by value, ascending, via Double.compareTo, which places -0.0 before
 * 0.0 and NaN last.
 */
package unnamed;

import java.util.Comparator;

public final class EntryValueComparator implements Comparator {
   public final int compare(Object original, Object toCompare) {
      return new Double(((IncasariEntry) original).value).compareTo(new Double(((IncasariEntry) toCompare).value));
   }
}
