/*
 * Event listener bound to one stock view panel; each event replaces the items of the panel's
 * warehouse combo with the warehouse list StockLogic returns at that moment.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockViewPanel;

// Listener pentru reîmprospătarea comboului cu depozitele
public final class StockViewComboRefresher
    implements IntEventListener {

    public StockViewComboRefresher(StockViewPanel view) {
        parent = view;
    }

    @Override
    public final void onEvent() {
        // The warehouse combo is rebuilt from the current warehouse list each time the event
        // fires.
        LoggerFactory$1.replaceItemsForCombo(StockViewPanel.getMagaziiCombo(parent), StockViewPanel.getStockLogic(parent).getWarehouses(), true);
    }

    private StockViewPanel parent;
}
