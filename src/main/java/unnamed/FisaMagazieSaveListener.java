/*
 * Reloads the FisaMagaziePanel stock combo model with the stocks from the panel's StockLogic each
 * time the event fires.
 */
package unnamed;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieSaveListener implements IntEventListener {
	private FisaMagaziePanel panel;
	public FisaMagazieSaveListener(FisaMagaziePanel panel) {
		this.panel = panel;
	}
	@Override
	public final void onEvent() {
		FisaMagaziePanel.getXStocksComboModel(panel).setItems(FisaMagaziePanel.getStockLogic(panel).getStocks());
	}
}
