/*
 * Table model for the instructions report: column 0 shows the row key, column 1 is blank, column 2
 * shows the group, and columns from 3 on are month checkboxes. Only the month columns are
 * editable, and an edit is handed to an InstructiuniGroupTask instead of being applied here.
 */
package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.SwingUtilities;

import ro.ixsanix.hrSSM.gui.SSMInstructiuniReport;

public final class InstructiuniTableModel implements RowTableModel {
	final Component parent;
	final SSMInstructiuniReport report;

	public InstructiuniTableModel(SSMInstructiuniReport report,
								  Component parent) {
		this.report = report;
		this.parent = parent;
	}

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector filteredData) {
		final GroupedItem item = (GroupedItem) filteredData.elementAt(rowIndex);
		// A null row is ignored, and edits to columns 0 to 2 are dropped as well.
		if (item == null) {
			return;
		}

		if (columnIndex >= 3) { // month checkbox columns:
								// the decision dialog runs later on the event thread
			SwingUtilities.invokeLater(new InstructiuniGroupTask(this, columnIndex, item, aValue));
		}

	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex >= 3;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector filteredData) {
		final GroupedItem item = (GroupedItem) filteredData.elementAt(rowIndex);

		switch (columnIndex) {
			case 2:
				return item.group;
			case 0:
				// title
				return item.key;
			case 1:
				// blank field
				return null;
			default:
				// A month cell is checked when the row's values contain that column's header text;
				// for example, column 3 is checked if header 3 is among getValues().
				return item.getValues().contains(SSMInstructiuniReport.getColumnHeaders()[columnIndex]);
		}
	}

}
