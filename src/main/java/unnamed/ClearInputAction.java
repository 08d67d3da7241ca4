/*
 * Action that empties the StockInput form. It clears the stock and resets the form, barcodes and
 * tags. It refreshes the StockInput's action only when an entry was being edited.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.gui.StockInput;

public final class ClearInputAction
implements ActionListener {
    private StockInput stockInput;

    public ClearInputAction(StockInput inStockInput) {
        this.stockInput = inStockInput;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        StockInput.clearStock(this.stockInput);
        // This is read after clearStock but before refreshForm, so it records whether an edit
        // entry existed at that point.
        boolean bl = StockInput.getToEditEntry(this.stockInput) != null;
        StockInput.refreshForm(this.stockInput, null);
        StockInput.getBarCodesPanel(this.stockInput).setProduct((Product)null);
        StockInput.getTagsPanel(this.stockInput).setTags(null);
        if (bl) {
            StockInput.getAction(this.stockInput).refresh();
        }
    }
}
