package unnamed;

import java.util.Comparator;

public final class SecondValueComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        // Truncation to int treats differences under 1 as equal, e.g. 5.9 and 5.0 give 0.
        return ((int) (A.inputQty - B.inputQty));
    }
}
