package unnamed;

import java.util.Comparator;

public final class QuantityComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        // The quantities are compared numerically, so differences under 1 count too.
        return Double.compare(A.initialQty, B.initialQty);
    }
}
