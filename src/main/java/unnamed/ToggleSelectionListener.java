/*
 * Inverts the selected flag of every row in a PersFizicaReport and adds or removes each row's
 * client in the report's selected partners to match. It then shows the new selection count and
 * refreshes the table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class ToggleSelectionListener implements ActionListener {
	private PersFizicaReport report;

	public ToggleSelectionListener(PersFizicaReport report) {
		super();
		this.report = report;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		PersFizicaRow row;
		int selected = 0;
		for (int i = 0; i < PersFizicaReport.getData(report).size(); i ++) {
			row = (PersFizicaRow) PersFizicaReport.getRows(report).elementAt(i);
			if (row.selected) {
				row.selected = false;
				PersFizicaReport.getSelectedPartners(report).remove(row.client);
			} else {
				PersFizicaReport.getSelectedPartners(report).add(row.client);
				row.selected = true;
			}
			// Counted after the flip: with three rows of which one was selected, two end up
			// selected and the label reads 2.
			if (row.selected) {
				selected ++;
			}
		}
		PersFizicaReport.getSelectateLabel(report).setText(String.valueOf(selected));
		PersFizicaReport.getTableModel(report).fireTableDataChanged();
	}
}
