/*
 * Orders IncasariEntry objects by total, ascending; boxing into Double makes NaN sort after every
 * other value.
 */
package unnamed;

import java.util.Comparator;

public final class EntryTotalComparator implements Comparator {
   public final int compare(Object original, Object toCompare) {
      return new Double(((IncasariEntry) original).total).compareTo(new Double(((IncasariEntry) toCompare).total));
   }
}
