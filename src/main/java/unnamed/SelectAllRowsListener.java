/*
 * Toggles every row of the report. Promoted rows are unmarked and removed from the selection, the
 * others are marked and added, and then the selected-count label and the table are refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;

/**
 * Inverseaza selectia tuturor liniilor/produselor din raport
 * 
 * 
 */
public final class SelectAllRowsListener implements ActionListener {
	private AdaosReportPanel panel;

	public SelectAllRowsListener(AdaosReportPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		for (int index = 0; index < AdaosReportPanel.getData(panel).size(); index++) {
			ProductPricing pricing = (ProductPricing) AdaosReportPanel
					.getData(panel).elementAt(index);
			// The flag and the selection list change together, so the list keeps matching the
			// promoted rows. With two of five rows selected, a click leaves the other three
			// selected.
			if (pricing.promoted) {
				pricing.promoted = false;
				AdaosReportPanel.getSelectedItems(panel).remove(pricing);
			} else {
				AdaosReportPanel.getSelectedItems(panel).add(pricing);
				pricing.promoted = true;
			}
		}
		AdaosReportPanel.getSelectateLabel(panel).setText(""
				+ AdaosReportPanel.getSelectedItems(panel).size());
		AdaosReportPanel.getTableModel(panel).fireTableDataChanged();
	}
}
