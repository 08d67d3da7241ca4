/*
 * Runs FacturiFurnizoriReport.validateForm for the captured report, passing the component given at
 * construction rather than the event source. The event itself is ignored.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class ReportActionListener implements ActionListener {
	private FacturiFurnizoriReport report;
	private Component component;
	
	public ReportActionListener(FacturiFurnizoriReport report, Component component) {
		this.report = report;
		this.component = component;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		FacturiFurnizoriReport.validateForm(report, this.component);
	}
}
