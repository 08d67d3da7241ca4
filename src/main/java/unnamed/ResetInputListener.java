/*
 * Event listener that, on each event, makes the StockInput refresh its subcategories through
 * StockInput.refreshSubcategories.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StockInput;

public final class ResetInputListener
implements IntEventListener {
    private StockInput stockInput;

    public ResetInputListener(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    @Override
    public final void onEvent() {
        StockInput.refreshSubcategories(this.stockInput);
    }
}
