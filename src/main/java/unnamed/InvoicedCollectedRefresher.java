/*
 * Reloads the report's client combo with NirManager's clientsSortedByName(1) list each time the
 * event fires.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedReport;

public final class InvoicedCollectedRefresher implements IntEventListener {

    private InvoicedCollectedReport report;

    public InvoicedCollectedRefresher(InvoicedCollectedReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        InvoicedCollectedReport.getClientsComboModel(report).setItems(NirManager.getInstance().clientsSortedByName(1));

    }

}
