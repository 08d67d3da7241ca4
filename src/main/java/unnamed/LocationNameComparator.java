/*
 * Orders locations by name with String.compareTo. A null first argument sorts before the other,
 * and a null second argument sorts after.
 */
package unnamed;

import java.util.Comparator;

final class LocationNameComparator
  implements Comparator {
   @Override
   public final int compare(Object o, Object o1) {
     if (o == null)
       return -1;
     if (o1 == null)
       return 1;
     Locatie location1 = (Locatie)o;
     Locatie location2 = (Locatie)o1;
     return location1.name.compareTo(location2.name);
   }
}
