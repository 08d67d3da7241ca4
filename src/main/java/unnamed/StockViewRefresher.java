package unnamed;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * This class implements the IntEventListener
 * It refreshes the stock combo of the stock view panel
 */
public final class StockViewRefresher implements IntEventListener {

    private StockViewPanel panel;

    public StockViewRefresher(final StockViewPanel stockViewPanel) {
        this.panel = stockViewPanel;
    }

    /**
     * Load the current stocks into the stock combo model
     */
    @Override
    public final void onEvent() {
        // On each event, the combo model's items are replaced with the stocks StockLogic returns
        // at that moment.
        StockViewPanel.getStockComboModel(panel).setItems(StockViewPanel.getStockLogic(panel).getStocks());
    }
}
