/*
 * Event listener that hands every event to TransferReport's static handleEvent together with the
 * report it was built with. It keeps no other state.
 */
package unnamed;

import ro.ixsanix.stocks.gui.TransferReport;

public final class TransferWarehousesReloadAction implements IntEventListener {

	private TransferReport report;

	public TransferWarehousesReloadAction(TransferReport report) {
		this.report = report;
	}

	@Override
	public final void onEvent() {
		TransferReport.handleEvent(report);
	}

}
