/*
 * Calls finishItems on the panel's logic for the selected product lines, passing each line's
 * option ids and maxOptions. It then clears the product name, stamps the last-action time and
 * clears the selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieApplyAllListener implements ActionListener {
private ProductiePanel panel;

public ProductieApplyAllListener(ProductiePanel panel) {
this.panel = panel;
}
 @Override
 public final void actionPerformed(ActionEvent e) {
     Vector v = ProductiePanel.getSelectedItems(panel);
     Iterator iterator = v.iterator();
     while (iterator.hasNext()) {
         ProductLine pl = (ProductLine) iterator.next();
         // Lines with maxOptions 4, 5 or 6 are finished only when they are the sole selection.
         // With two lines selected, one at maxOptions 5 is skipped while one at 3 is finished.
         if (pl.maxOptions!=4 && pl.maxOptions!=5 && pl.maxOptions!=6) {
            ProductiePanel.getLogic(panel).finishItems(pl.getOptionIds(),pl.maxOptions);
         }
         else {
          if (v.size()==1) {
              ProductiePanel.getLogic(panel).finishItems(pl.getOptionIds(),pl.maxOptions);
          }
         }
     }
     ProductiePanel.clearProductName(panel);
     ProductiePanel.setLastAction(panel, System.currentTimeMillis());
     panel.clearSelection();
 }
}
