/*
 * Table model over a vector of TypedEntry rows: column 0 shows the label, and column 1 shows the
 * count as text and is the only editable column.
 */
package unnamed;

import java.util.Vector;

import ro.prinezo.utils.noarch.Validators;

final class QuantityTableModel implements RowTableModel {

    public final boolean isCellEditable(int row, int column) {
        if (column == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
	public final Object getValueAt(final int row, final int column, Vector data) {
        final TypedEntry entry = (TypedEntry) data.elementAt(row);
        switch (column) {
            case 0:
                return entry.label;

            case 1:
                return entry.count + "";

            default:
                return null;
        }
    }

    @Override
	public final void setValueAt(final Object value, final int row, final int column, Vector data) {
        final TypedEntry entry = (TypedEntry) data.elementAt(row);
        // Text failing correctInteger is dropped and count keeps its value; "3" sets count to 3.
        if (Validators.correctInteger(value.toString())) {
            entry.count = Integer.parseInt((String) value);
        }
    }

    QuantityTableModel() {
    }
}
