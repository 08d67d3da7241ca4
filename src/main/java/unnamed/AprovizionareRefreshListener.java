/*
 * An action listener that reloads the supply report's data through the static
 * AprovizionareReport.refreshData each time it fires.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AprovizionareReport;

/**
 * Re-runs the report's data refresh; the other listeners trigger it through the refresh button
 * after their changes.
 */
public final class AprovizionareRefreshListener implements ActionListener {
	
	/**
	 * Fixed at construction; every event refreshes this same report.
	 */
	private AprovizionareReport report;
	
	public AprovizionareRefreshListener(AprovizionareReport out) {
		this.report = out;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {	
		AprovizionareReport.refreshData(report);
	}
}
