/*
 * Responds to an event by replacing the items of the LoturiReport combo returned by
 * getMagaziiCombo with the lots from StockLogic.allLots.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.LoturiReport;

    public final class LotComboRefresher implements IntEventListener {

    private LoturiReport report;

    public LotComboRefresher(LoturiReport panel) {
        this.report = panel;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(LoturiReport.getMagaziiCombo(report), StockLogic.getInstance().allLots(),
                                              true);
    }
}
