/*
 * On each event, refills both client selectors of the report with the current active debtors.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.FacturiClientiReport;

public final class ReportRefreshAction implements IntEventListener {

    private FacturiClientiReport report;

    public ReportRefreshAction(FacturiClientiReport report) {

        this.report = report;
    }

    @Override
    public void onEvent() {
        // getActiveDebtors is called once for each model, so each model receives the result of its
        // own call.
        FacturiClientiReport.getClientsComboModel(report).setItems(NirManager.getInstance().getActiveDebtors());
        FacturiClientiReport.getEditFacturaClientiComboModel(report).setItems(NirManager.getInstance().getActiveDebtors());
    }
}
