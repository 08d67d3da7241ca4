/*
 * Read-only table model over the panel's amount entries: column 0 gives the amount, column 1 the
 * label, and any other column null.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.fidelityfo.FidelityFoPanel;

public final class EntryTableModel implements RowTableModel {
	private FidelityFoPanel panel;

	public EntryTableModel(FidelityFoPanel panel) {
		this.panel = panel;
	}

	@Override
	public final Object getValueAt(int row, int column, Vector columnNames) {
		// The row indexes the panel's list directly, so it must lie within that list's size.
		AmountEntry authEntry = (AmountEntry) FidelityFoPanel.getAmountEntries(panel).get(row);
		switch (column) {
		case 0:
			return authEntry.amount;
		case 1:
			return authEntry.label;
		}
		return null;
	}

	@Override
	public final boolean isCellEditable(int i, int j) {
		return false;
	}

	@Override
	public final void setValueAt(Object obj, int i, int j, Vector vector) {
	}
}
