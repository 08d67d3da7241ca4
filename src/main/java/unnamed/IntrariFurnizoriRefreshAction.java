/*
 * On each event, the report's warehouse combo is refilled with the warehouses StockLogic currently
 * holds. This goes through the shared replaceItemsForCombo helper, with its flag set to true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;
import ro.ixsanix.stocks.StockLogic;

public final class IntrariFurnizoriRefreshAction implements IntEventListener {
    private IntrariFurnizoriReport report;

    public IntrariFurnizoriRefreshAction(IntrariFurnizoriReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(IntrariFurnizoriReport.getWarehouseCombo(report),
                StockLogic.getInstance().getWarehouses(), true);
    }
}
