/*
 * Forwards each IntEventListener event to BonConsumReport.refreshReport for the report given at
 * construction.
 */
package unnamed;

import ro.ixsanix.stocks.gui.BonConsumReport;

public final class BonConsumRefreshAction implements IntEventListener {
    private BonConsumReport report;

    public BonConsumRefreshAction(BonConsumReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        BonConsumReport.refreshReport(this.report);
    }
}
