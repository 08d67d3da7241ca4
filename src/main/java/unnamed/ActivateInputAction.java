/*
 * Action listener that, when fired, re-enables the input panels of the StockInput it was built
 * with by calling StockInput.setPanelsEnabled with true.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StockInput;

public final class ActivateInputAction
implements ActionListener {
    private StockInput stockInput;

    public ActivateInputAction(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        StockInput.setPanelsEnabled(this.stockInput, true);
    }
}
