/*
 * Refills the supplier report's NIR list and supplier list when an event fires. Each list receives
 * the clients that NirManager returns sorted by name for argument 1.
 */
package unnamed;

import ro.ixsanix.contabilitate.gui.FacturiFurnizoriReport;

public final class SupplierReportRefresher implements IntEventListener {
    private FacturiFurnizoriReport report;

    /**
     * reloads the supplier report's list models
     */
    public SupplierReportRefresher(FacturiFurnizoriReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        // clientsSortedByName is called once for each model, so each setItems gets the result of
        // its own call.
        FacturiFurnizoriReport.getNirListModel(report).setItems(
            NirManager.getInstance().clientsSortedByName(1));

        FacturiFurnizoriReport.getFurnizoriListModel(report).setItems(
            NirManager.getInstance().clientsSortedByName(1));
    }
}
