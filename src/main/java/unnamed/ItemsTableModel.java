/*
 * Read-only cell source over CorrectionEntry rows. Columns 0 to 5 give product, quantity, unit
 * price as currency, total in fixed format, code and id, and any other column gives null. Edits
 * are refused, and setValueAt ignores them.
 */
package unnamed;

import java.util.Vector;

public final class ItemsTableModel
implements EditableTableModel {

	public Object getValueAt(final int row, final int column,
			final Vector data) {
		final CorrectionEntry entry = (CorrectionEntry) data
		.elementAt(row);
		switch (column) {
		case 0:
			return entry.product;
		case 1:
			return entry.quantity;
		case 2:
			return AppUtils.formatCurrency(entry.unitPrice);
		case 3:
			return AppUtils.formatFixed(entry.total);
		case 4:
			return entry.code;
		case 5:
			return entry.id;
		default:
			return null;
		}
	}

	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		return false;
	}

	public void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex, final Vector data) {

	}

}
