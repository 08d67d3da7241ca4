package unnamed;

import java.util.Comparator;

/**
 * Provides a strategy for comparing instances of the
 * <code>StockRow2</code> class. Orders a list of these items by the field
 * fapticQty.
 */
public final class FapticQtyComparator
        implements Comparator {
    /**
     * Compares two objects of the <code>StockRow2</code> class.
     * 
     * @param first
     *            The first object to compare.
     * @param second
     *            the second object to compare.
     */
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be StockRow2 instances, otherwise the cast throws
        // ClassCastException.
        StockRow2 row1 = (StockRow2) first;
        StockRow2 row2 = (StockRow2) second;

        // Rows are ordered by fapticQty; any difference, however small, is preserved.
        return Double.compare(row1.fapticQty, row2.fapticQty);
    }
}
