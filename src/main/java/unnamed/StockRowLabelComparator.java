package unnamed;

import java.util.Comparator;

/**
 * Orders stock rows by label, ignoring case.
 */
public final class StockRowLabelComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        return (A.label.compareToIgnoreCase(B.label));
    }
}
