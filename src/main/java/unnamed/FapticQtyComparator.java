/*
 * Orders StockSheetRow objects by their fapticQty field in ascending order, for sorting calls that
 * take a raw Comparator.
 */
package unnamed;

import java.util.Comparator;

/**
 * Provides a strategy for comparing instances of the
 * <code>StockSheetRow</code> class. Orders a list of these items by the field
 * fapticQty.
 */
public final class FapticQtyComparator
        implements Comparator {
    /**
     * Compares two objects of the <code>StockSheetRow</code> class.
     * 
     * @param first
     *            The first object to compare.
     * @param second
     *            the second object to compare.
     */
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be StockSheetRow instances, otherwise the cast throws
        // ClassCastException.
        StockSheetRow row1 = (StockSheetRow) first;
        // Double.compare places NaN above every other value and -0.0 below 0.0, so the ordering
        // stays consistent for sorting.
        StockSheetRow row2 = (StockSheetRow) second;

        // Rows are ordered by fapticQty; any difference, however small, is preserved.
        return Double.compare(row1.fapticQty, row2.fapticQty);
    }
}
