/*
 * Refills the FisaMagaziePanel warehouse combo with the warehouses from the panel's StockLogic
 * when the event fires, passing true to replaceItemsForCombo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.FisaMagaziePanel;

public final class FisaMagazieComboRefresher implements IntEventListener {
private FisaMagaziePanel panel;
	
	public FisaMagazieComboRefresher(FisaMagaziePanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onEvent() {
		LoggerFactory$1.replaceItemsForCombo(FisaMagaziePanel.getMagaziiCombo(panel), FisaMagaziePanel.getStockLogic(panel).getWarehouses(), true);
	}
}
