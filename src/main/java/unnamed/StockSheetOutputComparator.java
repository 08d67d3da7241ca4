/*
 * Sorts StockSheetRow objects by output quantity, smallest first; other element types throw
 * ClassCastException, and reversing the comparator gives largest first.
 */
package unnamed;

import java.util.Comparator;

public final class StockSheetOutputComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockSheetRow A = (StockSheetRow) a;
        StockSheetRow B = (StockSheetRow) b;
        
        // The quantities are compared numerically, so differences under 1 count too.
        return Double.compare(A.outputQty, B.outputQty);
    }
}
