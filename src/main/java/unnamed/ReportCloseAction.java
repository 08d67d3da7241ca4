package unnamed;

import ro.ixsanix.stocks.gui.TransferReport;

public final class ReportCloseAction implements IntEventListener {

	private TransferReport report;

	public ReportCloseAction(TransferReport report) {
		this.report = report;
	}

	@Override
	public final void onEvent() {
		TransferReport.handleEvent(report);
	}

}
