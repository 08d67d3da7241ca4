/*
 * Event listener that, on each event, refills the stock view panel's category combo with
 * ProductCatalog's categories sorted by order, passing true to replaceItemsForCombo where
 * TagsComboRefresher passes false.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockViewPanel;

// Listener pentru reîmprospătarea comboului cu categoriile
public final class UnitComboRefresher
    implements IntEventListener {

    public UnitComboRefresher(StockViewPanel view) {
        parent = view;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(StockViewPanel.getCategoriiCombo(parent), ProductCatalog.getInstance().getCategoriesSortedByOrder(), true);
    }

    private StockViewPanel parent;
}
