/*
 * Raw Comparator for RestaurantTable objects; any other element fails the cast with a
 * ClassCastException, and a null name throws when compared.
 */
package unnamed;

import java.util.Comparator;

/**
 * Same case-insensitive name ordering as RestaurantTableNameComparator.
 */
final class TableNameComparator implements Comparator {
    public final int compare(Object o1, Object o2) {
        RestaurantTable info1 = (RestaurantTable) o1;
        RestaurantTable info2 = (RestaurantTable) o2;
        return info1.name.compareToIgnoreCase(info2.name);
    }
}
