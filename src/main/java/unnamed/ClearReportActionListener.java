/*
 * Calls FacturiFurnizoriReport.fillFormFor with a null InvoiceBalanceRow for the report captured
 * at construction, so the form is filled from no row at all.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class ClearReportActionListener implements ActionListener {
	private FacturiFurnizoriReport report;
	public ClearReportActionListener(FacturiFurnizoriReport report) {
		this.report = report;
	}
	@Override
	public final void actionPerformed(ActionEvent event) {
		FacturiFurnizoriReport.fillFormFor(report, (InvoiceBalanceRow)null);
	}
}
