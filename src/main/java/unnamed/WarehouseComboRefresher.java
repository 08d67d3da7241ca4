/*
 * On each onEvent, replaces the warehouse combo items with StockLogic's warehouses. It passes
 * false where the product refresher passes true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class WarehouseComboRefresher implements IntEventListener {

	private StocFapticPanel panel;
	
    public WarehouseComboRefresher(StocFapticPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(StocFapticPanel.getWarehouseCombo(panel), StocFapticPanel.getStockLogic(panel).getWarehouses(), false);
    }

}
