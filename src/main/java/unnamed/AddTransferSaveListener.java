/*
 * Reloads the AddTransferPanel stock combo model with the stocks from the panel's StockLogic each
 * time the event fires.
 */
package unnamed;

import ro.ixsanix.stocks.gui.AddTransferPanel;

public final class AddTransferSaveListener implements IntEventListener {
	private AddTransferPanel panel;
	public AddTransferSaveListener(AddTransferPanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onEvent() {
		AddTransferPanel.getXStocksComboModel(panel).setItems(AddTransferPanel.getStockLogic(panel).getStocks());
	}
}
