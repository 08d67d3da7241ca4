/*
 * Read-only single-column row model that shows each Unit's label. Other column indexes give null,
 * and edits are ignored.
 */
package unnamed;

import java.util.Vector;

public final class UnitsTableModel implements RowTableModel {

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {

		Unit client = (Unit) rows.elementAt(rowIndex);

		switch (columnIndex) {
		case 0:
			return client.label;
		}
		return null;
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
	}

}
