/*
 * Read-only placeholder cell source. Columns 0 and 1 and any index above 2 give null, column 2
 * shows zero formatted by AppUtils.formatFixed, and edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class EmptyRowsModel
implements EditableTableModel {

	@Override
	public final Object getValueAt(final int row, final int column,
			final Vector data) {
		// For a row outside the vector this throws ArrayIndexOutOfBoundsException, before any
		// column is considered.
		data.elementAt(row);
		switch (column) {
		case 0:
			return null;
		case 1:
			return null;
		case 2:
			return AppUtils.formatFixed(0.0D);
		default:
			return null;
		}
	}

	@Override
	public final boolean isCellEditable(final int rowIndex,
			final int columnIndex) {
		return false;
	}

	@Override
	public final void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex, final Vector data) {

	}

}
