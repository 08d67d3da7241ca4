package unnamed;

import java.util.Vector;

/**
 * Provides the machinery for displaying items in the consumption table.
 */
public final class ConsumTableModel
        implements RowTableModel {
    /**
     * Setting values does nothing, which matches isCellEditable always returning false.
     */
    @Override
    public final void setValueAt(Object o, int rowIndex, int columnIndex, Vector rows) {
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
        // Rows must be StockRowImpl; an index outside the rows throws an exception.
        StockRowImpl stockRow = (StockRowImpl) rows.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // a line added by hand has its label, one built from a recipe its name
                return stockRow.getLabel();
            case 1:
                // The quantity is formatted as currency, while unit cost and total use fixed
                // formatting.
                return AppUtils.formatCurrency(stockRow
                        .quantity);
            case 2:
                return AppUtils.formatFixed(stockRow.unitCost);
            case 3:
                return AppUtils.formatFixed(stockRow.totalValue);
            // Columns beyond 3 return null and show as empty cells.
            default:
                return null;
        }
    }
}
