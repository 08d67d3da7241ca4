/*
 * Read-only row model that maps a StockLevelRow to ten display columns: the label, magazie, code
 * and quantity, then money values formatted with formatFixed. setValueAt ignores its input, and no
 * cell can be edited.
 */
package unnamed;

import java.util.Vector;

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
        StockLevelRow stockRow = (StockLevelRow)inVector.elementAt(inRow);
        switch (inColumn) {
            case 0: {
                // For example, productName Flour with code 123 gives "Flour (123)".
                return String.valueOf(stockRow.productName) + " (" + stockRow.code + ")";
            }
            case 1: {
                return stockRow.magazie;
            }
            case 2: {
                return stockRow.code;
            }
            case 3: {
                return AppUtils.formatCurrency(stockRow.quantity);
            }
            case 4: {
                return AppUtils.formatFixed(stockRow.sellPrice);
            }
            case 5: {
                return AppUtils.formatFixed(stockRow.totalCost);
            }
            case 6: {
                return AppUtils.formatFixed(stockRow.saleValue);
            }
            case 7: {
                return AppUtils.formatFixed(stockRow.margin);
            }
            case 8: {
                return AppUtils.formatFixed(stockRow.marginPercent);
            }
            case 9: {
                // Unit cost is derived rather than stored: a totalCost of 50 over a quantity of 4
                // gives 12.5 before formatting.
                return AppUtils.formatFixed(stockRow.totalCost / stockRow.quantity);
            }
        }
        // Columns outside 0 to 9 yield null.
        return null;
    }
}
