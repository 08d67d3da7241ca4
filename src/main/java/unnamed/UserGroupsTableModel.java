/*
 * Read-only table model that casts each row to UserGroup and maps the columns. Members and the
 * login name are formatted through AuthService helpers.
 */
package unnamed;

import java.util.Collection;
import java.util.Vector;

/**
 * Read-only table model listing user groups in five columns; any other column shows an empty
 * string.
 */
public final class UserGroupsTableModel implements RowTableModel {
	@Override
	public Object getValueAt(int rowIndex, int columnIndex, Vector list) {
		// A non-UserGroup row throws ClassCastException, and an out-of-range row throws
		// ArrayIndexOutOfBoundsException from Vector.
		UserGroup p = (UserGroup) list.elementAt(rowIndex);
		switch (columnIndex) {
		case 0:
			return p.name;
		case 1:
			return p.label;
		case 2:
			return AuthService.joinMembers((Collection) p.members);
		case 3:
			return AuthService.displayText(p.loginName);
		case 4:
			return p.notes;
		}
		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector list) {}
}
