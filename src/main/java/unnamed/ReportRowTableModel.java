/*
 * Read-only table model mapping each SalesLine row to eight columns: key, category, subcategory,
 * product name, quantity, unit price, total and promotion name; edits are ignored.
 */
package unnamed;

import java.util.Vector;

/**
 * Model de tabel pentru liniile de vanzari (SalesLine).
 */
public final class ReportRowTableModel implements RowTableModel {

    @Override
    public final void setValueAt(Object value, int row, int col,
    		Vector structure) {}

    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public final Object getValueAt(int rowIndex, int columnIndex,
    		Vector structure) {
        // Numeric fields come back as Double objects; a null row or a column outside 0 to 7 yields
        // null.
        SalesLine slrp = (SalesLine) structure.elementAt(rowIndex);
        if (slrp == null)
            return null;

        switch (columnIndex) {
            case 0:
                return slrp.key;
            case 1:
                return slrp.category;
            case 2:
                return slrp.subcategory;
            case 3:
                return slrp.productName;
            case 4:
                return new Double(slrp.quantity);
            case 5:
                return new Double(slrp.unitPrice);
            case 6:
                return new Double(slrp.total);
            case 7:
                return slrp.promoName;
        }

        return null;
    }
}
