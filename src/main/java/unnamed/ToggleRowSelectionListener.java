/*
 * Inverts the selection of every row in the report. Active rows are cleared and removed from the
 * selected list, and inactive ones are marked and added. The label then shows how many rows are
 * active after the flip, so 2 of 5 selected becomes 3. The table model then fires a data change so
 * the table repaints.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AprovizionareReport;

public final class ToggleRowSelectionListener implements ActionListener {

	private AprovizionareReport report;
	
	public ToggleRowSelectionListener(AprovizionareReport out) {
		this.report = out;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {		
		int counter = 0;
		StockStatusRow row;
		for (int i = 0; i < AprovizionareReport.getRows(report).size(); i++) {
			row = (StockStatusRow) AprovizionareReport.getRows(report).elementAt(i);
			if (row.active) {
				row.active = false;
				AprovizionareReport.getSelectedRows(report).remove(row);
			} else {
				AprovizionareReport.getSelectedRows(report).add(row);
				row.active = true;
			}
			// Checked after the flip, so the counter counts the rows that are selected now.
			if (row.active) {
				counter++;
			}
		}
		AprovizionareReport.getSelectedCountLabel(report).setText(String.valueOf(counter));
		AprovizionareReport.getTableModel(report).fireTableDataChanged();
	}
}
