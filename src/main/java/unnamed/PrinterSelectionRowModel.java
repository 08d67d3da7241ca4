/*
 * Table model for assigning items to printers. Each SelectionRow holds a label and, for each
 * printer column, a checked flag and a PrinterConfig. It also holds the indexes that name a group,
 * a pair or a single. Editing a checkbox flips the flag and adds or removes the row's key in that
 * printer's matching map.
 */
package unnamed;

import java.util.Vector;

/**
 * Column 0 is the row label and each later column is one printer, so column n maps to array index
 * n-1.
 */
public final class PrinterSelectionRowModel implements RowTableModel {

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
			Vector rows) {
		final SelectionRow selRow = (SelectionRow) rows.elementAt(rowIndex);
		// Example: column 3 edits checked[2] and printers[2].
		final int col = columnIndex - 1;
		// Each edit flips the checkbox and the matching set membership rather than applying
		// aValue.
		selRow.checked[col] = !selRow.checked[col];
		final PrinterConfig printer = selRow.printers[col];
		// A row with a positive groupIndex toggles a group, a positive firstIndex toggles a pair,
		// and otherwise it toggles a single.
		if (selRow.groupIndex > 0) {
			// Membership is tested on the map itself rather than on checked: the key is removed if
			// present and added if absent.
			if (printer.hasGroup(selRow.groupIndex)) {
				// Integer keys compare by value, so a new Integer matches the stored key.
				printer.groupIds.remove(new Integer(selRow.groupIndex));
			} else {
				// The value is a placeholder object; only the presence of the key counts.
				printer.groupIds.put(new Integer(selRow.groupIndex), new Object());
			}
		} else if (selRow.firstIndex > 0) {

			if (printer.hasPair(selRow.firstIndex, selRow.secondIndex)) {
				// The same pairKey call builds the key for remove and for put, so both act on one
				// entry.
				printer.pairs.remove(ReportPrinter.pairKey(selRow.firstIndex, selRow.secondIndex));
			} else {
				printer.pairs.put(ReportPrinter.pairKey(selRow.firstIndex, selRow.secondIndex), new Object());
			}
		} else {
			if (printer.hasSingle(selRow.secondIndex)) {
				printer.singles.remove(ReportPrinter.singleKey(selRow.secondIndex));
			} else {
				printer.singles.put(ReportPrinter.singleKey(selRow.secondIndex), new Object());
			}
		}

		System.out.println("1");
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// Only printer columns are editable; column 0, the label, never is.
		if (columnIndex > 0) {
			return true;
		}
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		final SelectionRow selRow = (SelectionRow) rows.elementAt(rowIndex);
		if (columnIndex == 0) {
			return selRow.label;
		}
		final int col = columnIndex - 1;
		// Column n returns checked[n-1], boxed as a Boolean.
		return new Boolean(selRow.checked[col]);
	}
}
