/*
 * Raw Comparator for StockSheetRow lists; any other element type throws ClassCastException and a
 * null label throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders stock rows by label, ignoring case.
 */
public final class StockRowLabelComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockSheetRow A = (StockSheetRow) a;
        StockSheetRow B = (StockSheetRow) b;
        
        return (A.label.compareToIgnoreCase(B.label));
    }
}
