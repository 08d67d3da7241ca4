/*
 * Button listener that calls AdaosReportPanel.resetSelection on the panel fixed at construction;
 * the work happens in that static method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.reports.AdaosReportPanel;

/**
 * Reloads the report from its panel.
 */
public final class AdaosClearSelectionListener implements ActionListener {
	private AdaosReportPanel panel;

	public AdaosClearSelectionListener(AdaosReportPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AdaosReportPanel.resetSelection(panel);
	}
}
