/*
 * Wraps a StockItem and an optional StockLot to build the text shown for a stock line; toString
 * returns the same text.
 */
package unnamed;

public final class StockDisplayItem implements FullNamed {
    public String note;
    public StockItem stock;
    public StockLot lot;

    public StockDisplayItem(StockItem item, StockLot lot) {
        this.stock = item;
        this.lot = lot;
    }

    @Override
    public String getFullNameLowerCase() {
        // A null note becomes an empty string, so it never prints as "null".
        String note2 = "";
        if (this.note != null) {
            note2 = this.note;
        }

        String toRet = "";
        double qty = stock.quantity;

        toRet = stock.name + " = qty " + AppUtils.formatCurrency(qty) + " = pret acz " + AppUtils.formatCurrency(stock.price) + " "
                + note2;

        // Lot details are appended only when a lot is present, and formatting its expiry date
        // needs a non-null date.
        if (lot != null) {
            toRet += " - LOT/PN " + lot.lotNumber + " = Expira " + DateFormats3.isoDateFormat.format(lot.expiryDate) + " = Cod Lot "
                    + lot.barcode;
        }
        return toRet;
    }

    @Override
    public String toString() {
        return getFullNameLowerCase();
    }
}
