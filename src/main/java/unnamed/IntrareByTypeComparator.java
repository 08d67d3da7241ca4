/*
 * Orders SupplierIntrareRow items by their documentSeries field, ignoring case. Both arguments
 * must be SupplierIntrareRow with a non-null documentSeries, or the cast or compareToIgnoreCase
 * throws.
 */
package unnamed;

import java.util.Comparator;

public final class IntrareByTypeComparator implements Comparator {
    public IntrareByTypeComparator() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        SupplierIntrareRow firstRow = (SupplierIntrareRow) first;
        SupplierIntrareRow secondRow = (SupplierIntrareRow) second;
        return firstRow.documentSeries.compareToIgnoreCase(secondRow.documentSeries);
    }
}
