/*
 * Supplies read-only ProductEntry values for a table. Unit, name and code are returned as stored,
 * and price is formatted with formatFixed.
 */
package unnamed;

import java.util.Vector;

public final class SupplierPaymentsTableModel implements RowTableModel {

    @Override
    public final Object getValueAt(int rowIndex, int colIndex, Vector data) {
        ProductEntry row = (ProductEntry) data.elementAt(rowIndex);
        switch (colIndex) {
            case 0:
                return row.unit;
            case 1:
                return row.name;
            case 2:
                return row.code;
            case 3:
                return AppUtils.formatFixed(row.price);
        }
        // Any column beyond 3 returns null.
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
