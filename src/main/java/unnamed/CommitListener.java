/*
 * Event listener that, on each event, makes the StockInput reload its units through
 * StockInput.refreshUnits.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StockInput;

public final class CommitListener
implements IntEventListener {
    private StockInput stockInput;

    public CommitListener(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    @Override
    public final void onEvent() {
        StockInput.refreshUnits(this.stockInput);
    }
}
