/*
 * Describes the clients entry table to ResourceSource users. Column names, column count and the
 * field map come from IntrariClienti, and the table name comes from the clients component. Each
 * Presence record is turned into text one column at a time.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.pontaj.gui.IntrariClienti;

public final class ClientsTableModel implements ResourceSource {

	private IntrariClienti clients;
	public ClientsTableModel(IntrariClienti clients) {
		this.clients = clients;
	}
	@Override
	public final int getCount() {
		return IntrariClienti.columnNames().length;
	}

	@Override
	public final int getFieldLength(int fieldIndex) {
		// Columns 0 to 2 report a length of 2 and column 3 a length of 3; any other index,
		// negative ones included, gets 1.
		switch (fieldIndex) {
		case 0:
			return 2;
		case 1:
			return 2;
		case 2:
			return 2;
		case 3:
			return 3;
		}
		return 1;
	}

	@Override
	public final String getFieldName(int fieldIndex) {
		// An index outside the column names array throws ArrayIndexOutOfBoundsException.
		return IntrariClienti.columnNames()[fieldIndex];
	}

	@Override
	public final String getLabelFor(int fieldIndex) {
		return "";
	}

	@Override
	public final String getTableName() {
		return clients.getName();
	}

	@Override
	public final Hashtable getFieldsMap() {
		return IntrariClienti.fieldsMap(clients);
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

	@Override
	public final String formatValue(Object record, int fieldIndex) {
		// Null records are placeholder rows, as in PresenceTableModel.
		final Presence e = (Presence) record;
		// in cazul liniilor virtuale il returnam null ca sa nu se mearga mai
		// departe
		if (e == null) {
			return null;
		}
		// Column 0 is the name, 1 and 2 are the start and stop text, and 3 is the note; any other
		// index gives null.
		switch (fieldIndex) {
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
