/*
 * Maps Presence rows to four columns: name, start text, stop text and note. Unlike the report
 * model it has no duration column, and it never stores an edit.
 */
package unnamed;

import java.util.Vector;

/**
 * Read-only table model: cells can't be edited and setValueAt does nothing.
 */
public final class PresenceTableModel implements RowTableModel {

	/**
	 * The value is dropped, so the row vector never changes through the table.
	 */
	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
			Vector rows) {

	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		// Null elements are placeholder rows, and every column then returns null.
		final Presence e = (Presence) rows.elementAt(rowIndex);
		// in cazul liniilor virtuale il returnam null ca sa nu se mearga mai
		// departe
		if (e == null) {
			return null;
		}
		// Columns past 3 fall out of the switch to the final null.
		switch (columnIndex) {
		case 0:
			return e.name;
		case 1:
			return e.getStartText();
		case 2:
			return e.getStopText();
		case 3:
			return e.note;
		}
		return null;
	}

}
