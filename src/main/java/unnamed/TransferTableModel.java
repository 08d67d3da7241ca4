/*
 * Read-only table model for transfers. Each row is the StockTransfer at that index of the supplied
 * vector. Columns 0 to 6 give number, source, destination, date to the minute, formatted total
 * cost and sale, and the fixed-purchase-price flag.
 */
package unnamed;

import java.util.Vector;

public final class TransferTableModel
    implements RowTableModel {

    @Override
    public final void setValueAt(Object obj, int i, int j, Vector vector) {
    }

    @Override
    public final boolean isCellEditable(int i, int j) {
        return false;
    }

    @Override
    public final Object getValueAt(int i, int j, Vector vector) {
        StockTransfer transfer = (StockTransfer)vector.elementAt(i);
        switch (j) {
        case 0:
            return transfer.number;

        case 1:
            return transfer.source;

        case 2:
            return transfer.destination;

        case 3:
            return DateFormats3.isoDateMinuteFormat.format(Long.valueOf(transfer.date.getTime()));

        case 4:
            return AppUtils.formatFixed(transfer.totalCost);

        case 5:
            return AppUtils.formatFixed(transfer.totalSale);

        case 6:
            return new Boolean(transfer.fixedPurchasePrice);
        }
        // Any column outside 0 to 6 yields null.
        return null;
    }
}
