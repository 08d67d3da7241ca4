package unnamed;

import java.util.Comparator;

/**
 * Case-insensitive order by label; a null label throws.
 */
final class LabelComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        return (A.label.compareToIgnoreCase(B.label));
    }
}
