/*
 * Raw Comparator for stock view rows; rows whose names differ only in case compare equal, so a
 * stable sort keeps them in their previous order.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares ItemDetail objects by the product name field.
 */
public final class StockRowNameComparator
        implements Comparator {
    public StockRowNameComparator() {
    }

    @Override
    public final int compare(Object row1, Object row2) {
        // The casts require StockLevelRow, although only the ItemDetail productName field is read.
        ItemDetail itemDetail1 = (StockLevelRow) row1;
        ItemDetail itemDetail2 = (StockLevelRow) row2;
        // A null productName on the first row throws NullPointerException.
        return itemDetail1.productName.compareToIgnoreCase(itemDetail2
                .productName);
    }
}
