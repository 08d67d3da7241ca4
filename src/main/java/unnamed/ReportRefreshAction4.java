package unnamed;

import ro.ixsanix.hrSSM.gui.SSMInstructiuniReport;

/**
 * When the event fires, reloads the company combo with the legal-entity clients.
 */
public final class ReportRefreshAction4 implements IntEventListener {
	private SSMInstructiuniReport report;

	public ReportRefreshAction4(SSMInstructiuniReport report) {
		this.report = report;
	}

	@Override
	public final void onEvent() {
		SSMInstructiuniReport.getCompaniiComboModel(report).setItems(ClientManager.getInstance().getJuridiceClients());
	}
}
