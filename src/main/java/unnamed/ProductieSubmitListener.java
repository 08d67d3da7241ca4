/*
 * Gathers the selected product lines into one vector and submits them in a single submitItems call
 * with the panel's getMasa and getOspatar values. It then clears the product name, stamps the
 * last-action time and clears the selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieSubmitListener implements ActionListener {
private ProductiePanel panel;

public ProductieSubmitListener(ProductiePanel panel) {
this.panel = panel;
}

  @Override
  public final void actionPerformed(ActionEvent e) {
     Vector v = ProductiePanel.getSelectedItems(panel);
     Vector toSubmit = new Vector();
     Iterator iterator = v.iterator();
     while (iterator.hasNext()) {
         ProductLine pl = (ProductLine) iterator.next();
         // A line with maxOptions 4 is added only when it is the single selection.
         if (pl.maxOptions==4) {
             if (v.size()==1) {
                 toSubmit.add(pl);
             }
         }
         else {
            toSubmit.add(pl);
         }
     }
     // No call is made when every line was filtered out. A lone selected line is always kept, but
     // two lines both at maxOptions 4 give an empty vector.
     if (toSubmit.size()>0 ) {
         ProductiePanel.getLogic(panel).submitItems(toSubmit, ProductiePanel.getMasa(panel), ProductiePanel.getOspatar(panel));
     }
    ProductiePanel.clearProductName(panel);
    ProductiePanel.setLastAction(panel, System.currentTimeMillis());
    panel.clearSelection();

  }
}
