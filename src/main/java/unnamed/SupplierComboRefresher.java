/*
 * Each time the event fires, replaces every item in the report's supplier combo with the list
 * ClientManager returns from getJuridiceClients; the report is the only state kept.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.LoturiReport;

    public final class SupplierComboRefresher implements IntEventListener {

    private LoturiReport report;

    public SupplierComboRefresher(LoturiReport panel) {
        this.report = panel;
    }

    @Override
    public final void onEvent() {
        // Despite the getter's name, this combo is filled with all suppliers from the DAO.
        LoggerFactory$1.replaceItemsForCombo(LoturiReport.getFurnizoriCombo(report), ClientManager.getInstance().getJuridiceClients(),
                                              true);
    }
}
