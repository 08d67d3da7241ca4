package unnamed;

import java.util.Vector;

/**
 * Modelul pentru tabelul cu locatiile
 * 
 */
public final class LocationTableModel implements RowTableModel {
	@Override
	public void setValueAt(Object value, int row, int col, Vector data) {
		// Locatiile nu se editeaza
	}

	/**
	 * Asta cand vrem sa fie modificabile in table
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		// Nici o celula
		return false;
	}

	/**
	 * Numele locatiei pe prima coloana
	 */
	@Override
	public Object getValueAt(int row, int col, Vector data) {
		// Only column 0 has a value; every other column returns null.
		Locatie location = (Locatie) data.elementAt(row);
		switch (col) {
		case 0:
			return location.name;
		}
		return null;
	}
}
