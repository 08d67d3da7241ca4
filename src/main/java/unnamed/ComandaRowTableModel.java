/*
 * Maps each ComandaRow of the raw data vector to six read-only cells, one field per column;
 * setValueAt does nothing because no cell can be edited.
 */
package unnamed;

import java.util.Vector;

/**
 * Column order matches ComenziSheetWriter: name, description, code, value, amount, date.
 */
public final class ComandaRowTableModel implements RowTableModel {
	@Override
	public final Object getValueAt(final int row, final int column, final Vector rawData) {
		// Every element of rawData must be a ComandaRow; anything else makes this cast throw.
		final ComandaRow comandaRow = (ComandaRow) rawData.get(row);
		switch (column) {
		case 0:
			return comandaRow.name;
		case 1:
			return comandaRow.description;
		case 2:
			return comandaRow.code;
		case 3:
			return comandaRow.value;
		case 4:
			return comandaRow.amount;
		case 5:
			return comandaRow.date;
		}
		// Any column outside 0 to 5 yields null.
		return null;
	}

	@Override
	public final boolean isCellEditable(final int row, final int column) {
		return false;
	}

	@Override
	public final void setValueAt(final Object value, final int row, final int column, final Vector rawData) {
	}
}
