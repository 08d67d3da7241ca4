/*
 * Reloads the report's client combo with NirManager's clientsSortedByName(1) list each time the
 * event fires, replacing its previous items.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.InvoicedCollectedCategoriesReport;

public final class InvoicedCollectedCategoriesRefresher implements IntEventListener {

    private InvoicedCollectedCategoriesReport report;

    public InvoicedCollectedCategoriesRefresher(InvoicedCollectedCategoriesReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        InvoicedCollectedCategoriesReport.getClientsComboModel(report).setItems(NirManager.getInstance().clientsSortedByName(1));

    }

}
