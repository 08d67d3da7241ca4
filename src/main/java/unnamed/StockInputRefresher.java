/*
 * Responds to an event by replacing the items of the combo returned by StockInput.getValuteCombo
 * with the entries from CurrencyDao.getAll.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.stocks.gui.StockInput;

    public final class StockInputRefresher implements IntEventListener {

    private StockInput input;

    public StockInputRefresher(StockInput panel) {
        this.input = panel;
    }

    @Override
    public final void onEvent() {
        LoggerFactory$1.replaceItemsForCombo(StockInput.getValuteCombo(input), CurrencyDao.getInstance()
                                                                                            .getAll(), true);
    }
}
