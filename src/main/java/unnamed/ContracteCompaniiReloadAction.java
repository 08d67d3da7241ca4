/*
 * Listener that, each time it fires, fills the report's company filter model with ClientManager's
 * sorted clients through setItems.
 */
package unnamed;

import ro.ixsanix.hrSSM.gui.HrContracteMuncaReport;

// reincarca lista de companii din report
public final class ContracteCompaniiReloadAction implements IntEventListener {

	public ContracteCompaniiReloadAction(HrContracteMuncaReport report) {
		this.report = report;
	}

	@Override
	public void onEvent() {
		// lista filtru, nu o schimbam cu un obiect nou (lista)
		FilterableListModel companies = HrContracteMuncaReport.getCompaniiModel(report);
		ClientManager.getInstance();
		companies.setItems(ClientManager.getSortedClients());
	}

	private final HrContracteMuncaReport report;
}
