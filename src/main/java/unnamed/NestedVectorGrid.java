/*
 * Read-only row model over a Vector of row Vectors. Cell (row, column) is element column of
 * element row, and setValueAt ignores writes.
 */
package unnamed;

import java.util.Vector;

public final class NestedVectorGrid implements RowTableModel {
	@Override
	public final Object getValueAt(final int row, final int column, final Vector rawData) {
		final Vector cellValue = (Vector) rawData.get(row);
		return cellValue.get(column);
	}

	@Override
	public final boolean isCellEditable(final int arg0, final int arg1) {
		return false;
	}

	@Override
	public final void setValueAt(final Object arg0, final int arg1, final int arg2, final Vector arg3) {
	}
}
