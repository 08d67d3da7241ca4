/*
 * Uses String.compareToIgnoreCase on name, so "table 2" and "Table 2" tie, and "Table 10" sorts
 * before "Table 2".
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders RestaurantTable entries by name ignoring case; a null name throws.
 */
final class RestaurantTableNameComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        RestaurantTable ti1 = (RestaurantTable) o1;
        RestaurantTable ti2 = (RestaurantTable) o2;
        return ti1.name.compareToIgnoreCase(ti2.name);
    }
}
