/*
 * Supplies read-only cell values from a Vector of user log entries: the row picks the entry, and
 * columns 0 to 2 give user, action or time, with others null.
 */
package unnamed;

import java.util.Vector;

public final class UserLogTableModel implements RowTableModel {

	@Override
	public final void setValueAt(Object newValue, int row, int column, Vector logs) {

	}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

	@Override
	public final Object getValueAt(int row, int column, Vector logs) {
		UserLogEntry log = (UserLogEntry) logs.elementAt(row);

		switch (column) {
		case 0:
			return log.user;
		case 1:
			return log.action;
		case 2:
			return log.time;
		default:
			return null;
		}
	}

}
