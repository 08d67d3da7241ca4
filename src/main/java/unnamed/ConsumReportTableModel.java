/*
 * Read-only table model for ConsumReport: cells are never editable, setValueAt ignores input, and
 * getValueAt renders the StockPriceRow at the row's Vector position as name, fixed-format cost,
 * currency-formatted price and fixed-format value, returning null for any other column.
 */
package unnamed;

import java.util.Vector;

public final class ConsumReportTableModel implements RowTableModel {
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector tableRows) {
        StockPriceRow row = (StockPriceRow)tableRows.elementAt(rowIndex);
        switch(columnIndex) {
            case 0: {
                return row.name;
            }
            case 1: {
                return AppUtils.formatFixed(row.cost);
            }
            case 2: {
                return AppUtils.formatCurrency(row.price);
            }
            case 3: {
                return AppUtils.formatFixed(row.value);
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector tableRows) {
    }
}
