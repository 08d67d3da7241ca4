package unnamed;

import java.util.Vector;

/**
 * Read-only model for the ten-column stock table.
 */
public final class StockRowTableModel
implements RowTableModel {
    @Override
    public final void setValueAt(Object inObject, int inRow, int inColumn, Vector inVector) {
    }

    @Override
    public final boolean isCellEditable(int inRow, int inColumn) {
        return false;
    }

    @Override
    public final Object getValueAt(int inRow, int inColumn, Vector inVector) {
        StockRow3 stockRow3 = (StockRow3)inVector.elementAt(inRow);
        switch (inColumn) {
            case 0: {
                // The product name is shown with its barcode in brackets, for example "Milk
                // (123)".
                return String.valueOf(stockRow3.productName) + " (" + stockRow3.code + ")";
            }
            case 1: {
                return stockRow3.magazie;
            }
            case 2: {
                return stockRow3.code;
            }
            case 3: {
                // Quantity is formatted with formatCurrency, while the other amounts use
                // formatFixed.
                return AppUtils.formatCurrency(stockRow3.quantity);
            }
            case 4: {
                return AppUtils.formatFixed(stockRow3.sellPrice);
            }
            case 5: {
                return AppUtils.formatFixed(stockRow3.totalCost);
            }
            case 6: {
                return AppUtils.formatFixed(stockRow3.saleValue);
            }
            case 7: {
                return AppUtils.formatFixed(stockRow3.margin);
            }
            case 8: {
                return AppUtils.formatFixed(stockRow3.marginPercent);
            }
            case 9: {
                // This column is the unit cost, total cost divided by quantity; for example, 50.0
                // over 4.0 gives 12.5. A quantity of zero gives a non-finite double.
                return AppUtils.formatFixed(stockRow3.totalCost / stockRow3.quantity);
            }
        }
        return null;
    }
}
