/*
 * Supplies read-only values for the invoiced-versus-collected table from InvoicedCollectedRow
 * objects. Column 0 is the label, and columns 1 to 4 are the total, collected, percentage and
 * remaining amounts formatted with formatFixed.
 */
package unnamed;

import java.util.Vector;

public final class InvoicedCollectedTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int colIndex, Vector data) {
        InvoicedCollectedRow row = (InvoicedCollectedRow) data.elementAt(rowIndex);
        switch (colIndex) {
            case 0:
                return row.label;
            case 1:
                return AppUtils.formatFixed(row.total);
            case 2:
                return AppUtils.formatFixed(row.collected);
            case 3:
                return AppUtils.formatFixed(row.percentCollected);
            case 4:
                return AppUtils.formatFixed(row.getRemaining());

        }
        // Any column beyond 4 has no value and returns null.
        return null;
    }

    @Override
    public final boolean isCellEditable(int rowIndex, int colIndex) {
        return false;
    }

    @Override
    public final void setValueAt(Object aValue, int rowIndex, int colIndex, Vector data) {
    }

}
