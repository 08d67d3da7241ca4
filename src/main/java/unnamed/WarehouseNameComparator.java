/*
 * Orders warehouses by name, ignoring case; a null name throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders warehouses by name, ignoring case.
 */
final class WarehouseNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Warehouse p1 = (Warehouse) o1;
        Warehouse p2 = (Warehouse) o2;
        return p1.name.compareToIgnoreCase(p2.name);
    }
}
