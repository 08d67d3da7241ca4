/*
 * Action listener that, when fired, disables the input panels of the bound StockInput by calling
 * StockInput.setPanelsEnabled with false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StockInput;

public final class DeactivateInputAction
implements ActionListener {
    private StockInput stockInput;

    public DeactivateInputAction(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        StockInput.setPanelsEnabled(this.stockInput, false);
    }
}
