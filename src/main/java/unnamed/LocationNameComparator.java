package unnamed;

import java.util.Comparator;

final class LocationNameComparator
  implements Comparator {
   @Override
   public final int compare(Object o, Object o1) {
     Object obj = o;
     if (obj == null)
       return -1;
     Object obj1 = o1;
     if (obj1 == null)
       return 1;
     Locatie localoption2 = (Locatie)obj;
     Locatie localoption3 = (Locatie)obj1;
     return localoption2.name.compareTo(localoption3.name);
   }
}
