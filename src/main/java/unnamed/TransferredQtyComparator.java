/*
 * Sorts StockSheetRow objects in ascending order of transferredQty using Double.compare. A
 * negative result puts objA first, and NaN sorts after every number.
 */
package unnamed;

import java.util.Comparator;

/**
 * Provides a strategy for comparing instances of the
 * <code>StockSheetRow</code> class. Orders a list of these items by the field
 * transferredQty.
 */
public final class TransferredQtyComparator
        implements Comparator {
    /**
     * Compares two objects of the <code>StockSheetRow</code> class.
     * 
     * @param objA
     *            The first object to compare.
     * @param objB
     *            the second object to compare.
     */
    @Override
    public final int compare(Object objA, Object objB) {
        // Throws ClassCastException if either argument is not a StockSheetRow, so only lists of
        // StockSheetRow can be sorted with this comparator.
        StockSheetRow stockA = (StockSheetRow) objA;
        StockSheetRow stockB = (StockSheetRow) objB;

        // The quantities are compared numerically, so fractional differences count: 2.0
        // orders before 2.7.
        return Double.compare(stockA.transferredQty, stockB.transferredQty);
    }
}
