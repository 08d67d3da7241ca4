/*
 * Table model for the section-to-warehouse grid. Each row is a SectionRow: column 0 shows its
 * group, and every further column is a checkbox for one of the panel's warehouses. Ticking or
 * unticking edits the row's options vector in place.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.SectiiMagaziiPanel;

public final class SectiiMagaziiRowModel implements RowTableModel {

	private SectiiMagaziiPanel panel;

	public SectiiMagaziiRowModel(SectiiMagaziiPanel panel2) {
		this.panel = panel2;
	}

	/**
	 * Column 0 is read-only; column N maps to warehouse N-1.
	 */
	@Override
	public final void setValueAt(Object obj, int row, int col, Vector data) {
		SectionRow m = (SectionRow) data.elementAt(row);
		if (col > 0) {
			boolean value = (Boolean) obj;
			// Example: a click in column 3 picks warehouse index 2 of the panel's list.
			Object w = SectiiMagaziiPanel.getWarehouses(panel).get(col - 1);

			Vector selected = m.options;

			// With multiple selection, unticking removes only that warehouse. Otherwise every tick
			// clears the list first, so a row keeps at most one warehouse.
			if (AppConfig3.getInstance().selectMultipleMagazii) {
				if (!value) {
					selected.remove(w);
				}
			} else {
				selected.clear();
			}

			if (value) {
				selected.add(w);
			}

			// Repaints the whole table, because in single-select mode other cells of the row
			// change too.
			SectiiMagaziiPanel.getTable(panel).fireTableDataChanged();
		}
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex > 0) {
			return true;
		}
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int colIndex, Vector data) {
		SectionRow row = (SectionRow) data.elementAt(rowIndex);
		switch(colIndex) {
		// The first column shows name and code joined, for example "Bar-12".
		case 0: return row.groupName + "-" + row.groupCode;
		}
		// The ticks shown come from hasOption with the panel's column name at that index.
		return row.hasOption(SectiiMagaziiPanel.getColumnNames(panel)[colIndex]);
	}
}
