/*
 * Read-only cell source for the documents table. getValueAt takes the ClOrder at the given row of
 * the supplied vector and shows its name and its formatted document time. Edits are refused, and
 * setValueAt ignores them.
 */
package unnamed;

import java.util.Vector;

public final class DocumentRowsModel
implements EditableTableModel {

	@Override
	public final void setValueAt(final Object aValue, final int rowIndex,
			final int columnIndex, final Vector data) {

	}

	@Override
	public final boolean isCellEditable(final int rowIndex,
			final int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(final int row, final int col,
			final Vector data) {
		final ClOrder o = (ClOrder) data.elementAt(row);
		switch (col) {
		case 0:
			return o.name;
		case 1:
			return DateFormats3.isoDateMinuteFormat.format(o.timeDocument);
		default:
			return null;
		}
	}

}
