/*
 * Read-only row model that casts each row to StockKey and shows its code in column 0 and its unit
 * in column 1. Any other column shows an empty string.
 */
package unnamed;

import java.util.Vector;

public final class UsersTableModel implements RowTableModel {

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		StockKey user = (StockKey) rows.elementAt(rowIndex);
		switch (columnIndex) {
		case 0:
			return user.code;
		case 1:
			return user.unit;
		}
		return "";
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector rows) {
	}
}
