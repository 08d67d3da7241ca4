package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.RaportGestiunePanel;

/**
 * Refreshes the warehouse drop-down of the report panel
 */
public final class StorageComboRefresher implements IntEventListener {

    private RaportGestiunePanel panel;

    public StorageComboRefresher(final RaportGestiunePanel panel) {
        this.panel = panel;
    }

    /**
     * Replace the items of the warehouse drop-down with the current warehouses
     */
    @Override
    public final void onEvent() {
        // On every event, the combo's items are replaced with the warehouses StockLogic holds at
        // that moment.
        LoggerFactory$1.replaceItemsForCombo(RaportGestiunePanel.getMagazii(panel), StockLogic.getInstance().getWarehouses(), false);
    }
}
