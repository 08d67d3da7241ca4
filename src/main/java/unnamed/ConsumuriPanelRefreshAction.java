/*
 * On each event, refills the combo returned by ConsumuriPanel.getMagaziiCombo from
 * StockLogic.getInstance().getStocks(), with false as the last argument, unlike the ConsumReport
 * refresh, which passes true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.ConsumuriPanel;

public final class ConsumuriPanelRefreshAction implements IntEventListener {
    private ConsumuriPanel panel;

    public ConsumuriPanelRefreshAction(ConsumuriPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(ConsumuriPanel.getMagaziiCombo(this.panel), StockLogic.getInstance().getStocks(), false);
    }
}
