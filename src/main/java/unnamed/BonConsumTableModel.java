/*
 * Read-only table model for BonConsumReport: every cell refuses edits, setValueAt ignores input,
 * and getValueAt takes the StockRecord at the row's position in the given Vector and renders
 * columns 0 to 4 exactly as BonConsumReportSpec.formatValue does.
 */
package unnamed;

import java.util.Vector;

public final class BonConsumTableModel implements RowTableModel {
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector tableRows) {
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector tableRows) {
        StockRecord record = (StockRecord)tableRows.elementAt(rowIndex);
        switch(columnIndex) {
            case 0: {
                return new StringBuilder().append(record.warehouseId).toString();
            }
            case 1: {
                return record.label;
            }
            case 2: {
                return DateFormats3.isoDateMinuteFormat.format(record.date);
            }
            // Case order does not matter; column 4 is the reference and column 3 the cost.
            case 4: {
                return record.reference;
            }
            case 3: {
                return AppUtils.formatFixed(record.cost);
            }
            default: {
                return null;
            }
        }
    }
}
