package unnamed;

import java.util.Vector;

/**
 * Modelul pentru tabelul cu modurile de preparare
 * 
 */
public final class ModeTableModel implements RowTableModel {
	@Override
	public void setValueAt(Object value, int row, int col, Vector data) {
		// Modurile nu se editeaza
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
	 * Numele modului pe prima coloana
	 */
	@Override
	public Object getValueAt(int row, int col, Vector data) {
		// Only column 0 returns the label; other columns return null.
		NumberLabelPair mode = (NumberLabelPair) data.elementAt(row);
		switch (col) {
		case 0:
			return mode.label;
		}
		return null;
	}
}
