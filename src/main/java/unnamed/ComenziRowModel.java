/*
 * Read-only row model for the orders table. It reads ReportRow values by index from the supplied
 * Vector, and edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class ComenziRowModel implements RowTableModel {
    @Override
    public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector list) {
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector list) {
        ReportRow order = (ReportRow) list.elementAt(rowIndex);
        switch (columnIndex) {
            case 0:
                return order.label;
            case 1:
                return AppUtils.formatFixed(order.amount);
            case 2:
                // Subtotal, tax and discount show blank unless they are above zero. For example, a
                // tax of 0.0 shows "" while 1.5 shows formatFixed(1.5). Amount is always
                // formatted, and any index past 4 gives null.
                double subtotal = order.subtotal;
                return subtotal > 0.0d ? AppUtils.formatFixed(subtotal) : "";
            case 3:
                double tax = order.tax;
                return tax > 0.0d ? AppUtils.formatFixed(tax) : "";
            case 4:
                double discount = order.discount;
                return discount > 0.0d ? AppUtils.formatFixed(discount) : "";
            default:
                return null;
        }
    }
}
