/*
 * On each event, refills the ConsumReport stock combo with the current list from
 * StockLogic.getInstance().getStocks(), passing true as the last argument where the ConsumuriPanel
 * refresh passes false.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.ConsumReport;

public final class ConsumReportRefreshAction implements IntEventListener {
    private ConsumReport report;

    public ConsumReportRefreshAction(ConsumReport report) {
        super();
        this.report = report;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(ConsumReport.getStockCombo(this.report), StockLogic.getInstance().getStocks(), true);
    }
}
