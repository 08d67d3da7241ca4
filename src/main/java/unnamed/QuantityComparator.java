package unnamed;

import java.util.Comparator;

public final class QuantityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        // Difference truncated to int, so quantities under one apart compare equal, e.g. 2.7 and
        // 2.1 give 0.
        return ((int)(A.initialQty - B.initialQty));
    }
}
