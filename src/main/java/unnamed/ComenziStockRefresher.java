/*
 * On each event it loads all stocks from the StockLogic singleton and hands them to the panel's
 * stock combo model through setItems.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.ComenziReportPanel;
import ro.ixsanix.stocks.StockLogic;

public final class ComenziStockRefresher implements IntEventListener {
    private ComenziReportPanel panel;

    public ComenziStockRefresher(ComenziReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        Vector stocks = StockLogic.getInstance().getStocks();
        ComenziReportPanel.getStockCombo(panel).setItems(stocks);
    }
}
