/*
 * Sends each selected product line's option ids and maxOptions to reviewItems on the panel's
 * logic. It then clears the product name, stamps the last-action time and clears the selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieApplyListener implements ActionListener {
private ProductiePanel panel;

public ProductieApplyListener(ProductiePanel panel) {
this.panel = panel;
}
 @Override
 public final void actionPerformed(ActionEvent e) {
     Vector v = ProductiePanel.getSelectedItems(panel);
     Iterator iterator = v.iterator();
     while (iterator.hasNext()) {
         ProductLine pl = (ProductLine) iterator.next();
         // Only maxOptions 4 and 5 are held back when more than one line is selected. A value of 6
         // is not held back here, so a line at 6 among two selected is still reviewed.
         if (pl.maxOptions!=4 && pl.maxOptions!=5) {
            ProductiePanel.getLogic(panel).reviewItems(pl.getOptionIds(),pl.maxOptions);
         }
         else {
          if (v.size()==1) {
              ProductiePanel.getLogic(panel).reviewItems(pl.getOptionIds(),pl.maxOptions);
          }
         }

     }
    ProductiePanel.clearProductName(panel);
    ProductiePanel.setLastAction(panel, System.currentTimeMillis());
    panel.clearSelection();
 }
}
