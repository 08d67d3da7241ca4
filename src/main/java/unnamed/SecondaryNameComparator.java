package unnamed;

import java.util.Comparator;

public final class SecondaryNameComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockRow2 A = (StockRow2) a;
        StockRow2 B = (StockRow2) b;
        
        // Case-insensitive by warehouse name; a null name throws.
        return (A.warehouseName.compareToIgnoreCase(B.warehouseName));
    }
}
