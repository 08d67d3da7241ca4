/*
 * Reacts to each event by reloading the panel's stock combo box with the stock list that the
 * panel's stock logic currently returns.
 */
package unnamed;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class ConsumPanelRefreshAction
        implements IntEventListener {
    private AddBonConsumPanel panel;

    public ConsumPanelRefreshAction(AddBonConsumPanel addBonConsumPanel) {
        panel = addBonConsumPanel;
    }

    @Override
    public final void onEvent() {
        AddBonConsumPanel.getXStocksComboModel(panel)
                .setItems(AddBonConsumPanel.getStockLogic(panel).getStocks());
    }
}
