/*
 * Pairs a stock record with a separate remaining amount that starts at the record's available
 * quantity.
 */
package unnamed;

/**
 * One receipt line of a lot that still has stock: the stock card line and what is left of it.
 */
public final class LotAvizEntry {

    /** What is left of a receipt line. */
    public static final class Remaining {
        public double inStock;
    }

    public final StockRecord fisa;
    public final Remaining stockRow = new Remaining();

    public LotAvizEntry(StockRecord fisa) {
        this.fisa = fisa;
        // The double is copied, so later changes to stockRow.inStock leave fisa.available
        // untouched.
        stockRow.inStock = fisa.available;
    }
}
