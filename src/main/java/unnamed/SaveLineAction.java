/*
 * Action that saves the StockInput's current stock after checking manage rights. It then clears
 * the form for the next entry and notifies the registered handler and action.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StockInput;

public final class SaveLineAction
implements ActionListener {
    private Component component;
    private StockInput stockInput;

    public SaveLineAction(StockInput inStockInput, Component inComponent) {
        this.stockInput = inStockInput;
        this.component = inComponent;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        if (!StockInput.isCanManage(this.stockInput)) {
            LoggerFactory$1.errorDialog(this.component, AppUtils.formatMessage(InterfaceStrings.drepturiInsuficienteManage, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        
        // The entry is captured before saving, so the handler receives the entry as it was before
        // clearStock runs.
        Object toEditEntry = StockInput.getToEditEntry(this.stockInput);
        // bl ends up true only when a stock was present and the save succeeded. Only in that case
        // are the handler and the action refresh triggered.
        boolean bl = StockInput.getStock(this.stockInput) != null;
        
        if (StockInput.saveForInput(this.stockInput, StockInput.getStock(this.stockInput))) {
            StockInput.clearStock(this.stockInput);
            // getStock is read again after clearStock, so the form shows whatever stock remains
            // after clearing.
            StockInput.refreshForm(this.stockInput, StockInput.getStock(this.stockInput));
            StockInput.getProdus(this.stockInput).requestFocus();
        } else {
            // A failed save skips the notifications and leaves the form as it was.
            bl = false;
        }
        if (bl) {
            if (StockInput.getModifiedInterface(this.stockInput) != null) {
                StockInput.getModifiedInterface(this.stockInput).onItemChosen(toEditEntry, StockInput.getSelRow(this.stockInput));
            }
            StockInput.getAction(this.stockInput).refresh();
        }
    }
}
