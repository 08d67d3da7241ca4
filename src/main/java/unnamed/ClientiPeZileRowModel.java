/*
 * Read-only row model for the per-day report. setValueAt ignores its input and isCellEditable
 * returns false for every cell.
 */
package unnamed;

import java.util.Vector;

public final class ClientiPeZileRowModel implements RowTableModel {
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector list) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector list) {
        // The row is fetched by index from the supplied Vector, so rowIndex must be below its
        // size. Quantity is returned as its raw value, unit price and total as formatFixed
        // strings, and any index past 5 gives null.
        OrderRow order = (OrderRow) list.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return order.getFormattedDate();
            case 1:
                return order.title;
            case 2:
                return order.note;
            case 3:
                return order.quantity;
            case 4:
                return AppUtils.formatFixed(order.unitPrice);
            case 5:
                return AppUtils.formatFixed(order.total);
            default:
                return null;
        }
    }
}
