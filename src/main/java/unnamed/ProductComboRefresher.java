/*
 * Each time onEvent fires, replaces the panel's product combo items with the catalog's categories
 * sorted by order.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StocFapticPanel;

public final class ProductComboRefresher implements IntEventListener {

	private StocFapticPanel panel;
	
    public ProductComboRefresher(StocFapticPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(StocFapticPanel.getProductCombo(panel), ProductCatalog.getInstance().getCategoriesSortedByOrder(), true);
    }

}
