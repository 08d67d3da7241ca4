/*
 * Orders RestaurantTable objects by id; a null first argument sorts first, and two nulls give -1,
 * not 0.
 */
package unnamed;

import java.util.Comparator;

final class NullSafeComparator implements Comparator {
    public final int compare(Object obj1, Object obj2) {
        if (obj1 == null) {
            return -1;
        }
        if (obj2 == null) {
            return +1;
        }
        RestaurantTable ti1 = (RestaurantTable) obj1;
        RestaurantTable ti2 = (RestaurantTable) obj2;
        return ti1.id.compareTo(ti2.id);
    }
}
