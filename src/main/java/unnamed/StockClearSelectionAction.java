/*
 * Action listener that, each time its button or menu item fires, clears the selection of the stock
 * view panel given at construction through the panel's static helper.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.StockViewPanel;

/**
 * Clears the current selection in the stock view panel.
 */
public final class StockClearSelectionAction
implements ActionListener {
    private StockViewPanel panel;

    public StockClearSelectionAction(StockViewPanel inStockViewPanel) {
        this.panel = inStockViewPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent inActionEvent) {
        StockViewPanel.clearSelection(this.panel);
    }
}
