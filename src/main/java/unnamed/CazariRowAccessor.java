/*
 * Supplies read-only cell values for a table of StayRecord rows. Columns 0 to 5 map to name, room,
 * client, status, phone and formatted price. No cell is editable, and setValueAt ignores any value
 * it is given.
 */
package unnamed;

import java.util.Vector;

public final class CazariRowAccessor implements RowTableModel {
	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector dataList) {
	}

	@Override
	public final boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public final Object getValueAt(int row, int col, Vector dataList) {
		StayRecord stay = null;

		// A null entry in the vector gives an empty cell. A row index outside the vector throws
		// from elementAt.
		if ((stay = (StayRecord) dataList.elementAt(row)) == null) {
			return null;
		}

		switch (col) {
		case 0:
			return stay.name;
		case 1:
			return stay.room;
		case 2:
			return stay.client;
		case 3:
			return stay.status;
		case 4:
			return stay.phone;
		case 5:
			return AppUtils.formatFixed(stay.price);
		default:
			return null;
		}
	}
}
