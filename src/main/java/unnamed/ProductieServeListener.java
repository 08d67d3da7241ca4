/*
 * Button action for a production panel. The option ids and maxOptions of each selected ProductLine
 * go to finishItems on the panel's logic. Then the product name is cleared, the last-action time
 * is set to now and the selection is dropped.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductiePanel;

/**
 * Marks the selected lines as served (finished).
 */
public final class ProductieServeListener implements ActionListener {
    private ProductiePanel panel;

    public ProductieServeListener(ProductiePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        Vector v = ProductiePanel.getSelectedItems(panel);
        Iterator iterator = v.iterator();
        while (iterator.hasNext()) {
            // Every selected item must be a ProductLine, or this cast throws before any later item
            // is finished.
            ProductLine pl = (ProductLine) iterator.next();
            ProductiePanel.getLogic(panel).finishItems(pl.getOptionIds(), pl.maxOptions);
        }
        // These steps also run when nothing was selected.
        ProductiePanel.clearProductName(panel);
        ProductiePanel.setLastAction(panel, System.currentTimeMillis());
        panel.clearSelection();
    }
}
