/*
 * Each time onEvent runs, refills the report's company combo model from ClientManager's
 * legal-entity clients; the report reference is fixed at construction.
 */
package unnamed;

import ro.ixsanix.hrSSM.gui.SSMInstructiuniReport;

/**
 * When the event fires, reloads the company combo with the legal-entity clients.
 */
public final class SSMCompaniiReloadAction implements IntEventListener {
	private SSMInstructiuniReport report;

	public SSMCompaniiReloadAction(SSMInstructiuniReport report) {
		this.report = report;
	}

	@Override
	public final void onEvent() {
		SSMInstructiuniReport.getCompaniiComboModel(report).setItems(ClientManager.getInstance().getJuridiceClients());
	}
}
