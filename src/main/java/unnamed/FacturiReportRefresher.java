/*
 * Rebuilds the invoices report when an event fires. It reloads the report, refills its filterable
 * list with the clients that NirManager returns sorted by name for argument -1, and replaces the
 * items of the own-companies combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.FacturiReport;

public final class FacturiReportRefresher implements IntEventListener {
    private FacturiReport report;

    /**
     * reloads the report's list and own companies combo
     */
    public FacturiReportRefresher(FacturiReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        // The list model is read before reload and then filled after it. This order means the same
        // model object receives the new items.
        FilterableListModel listModel = FacturiReport.getListModel(report);
        FacturiReport.reload(report);
        listModel.setItems(NirManager.clientsSortedByName(-1));

        // The combo is refilled from ClientManager's own-company list. The true flag passes
        // straight through to replaceItemsForCombo.
        LoggerFactory$1.replaceItemsForCombo(FacturiReport.getSocietatiCombo(report),
            ClientManager.getInstance().getSocietatiProprii(), true);
    }
}
