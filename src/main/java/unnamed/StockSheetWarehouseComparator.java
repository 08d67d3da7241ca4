/*
 * Raw Comparator that groups StockSheetRow objects by warehouse name; rows in the same warehouse
 * compare equal, so a stable sort keeps their earlier order.
 */
package unnamed;

import java.util.Comparator;

public final class StockSheetWarehouseComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        StockSheetRow A = (StockSheetRow) a;
        StockSheetRow B = (StockSheetRow) b;
        
        // Case-insensitive by warehouse name; a null name throws.
        return (A.warehouseName.compareToIgnoreCase(B.warehouseName));
    }
}
