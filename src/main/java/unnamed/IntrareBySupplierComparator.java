/*
 * Orders SupplierIntrareRow items by supplier name, ignoring case. Both arguments must be
 * SupplierIntrareRow with a non-null supplier, or the cast or compareToIgnoreCase throws.
 */
package unnamed;

import java.util.Comparator;

public final class IntrareBySupplierComparator implements Comparator {
    public IntrareBySupplierComparator() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        SupplierIntrareRow firstRow = (SupplierIntrareRow) first;
        SupplierIntrareRow secondRow = (SupplierIntrareRow) second;
        return firstRow.supplier.compareToIgnoreCase(secondRow.supplier);
    }
}
