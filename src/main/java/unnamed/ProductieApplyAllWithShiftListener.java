/*
 * Calls refuseItems on the panel's logic for the selected product lines, passing each line's
 * option ids, ProductiePanel.getIdSectii(panel) and the line's maxOptions. It then clears the
 * product name, stamps the last-action time and clears the selection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieApplyAllWithShiftListener  implements ActionListener {
private ProductiePanel panel;

public ProductieApplyAllWithShiftListener(ProductiePanel panel) {
this.panel = panel;
}
 @Override
 public final void actionPerformed(ActionEvent e) {
     Vector v = ProductiePanel.getSelectedItems(panel);
     Iterator iterator = v.iterator();
     while (iterator.hasNext()) {
         ProductLine pl = (ProductLine) iterator.next();
         // Lines with maxOptions 4, 5 or 6 are refused only when they are the only selected line;
         // any other value is refused whatever the selection size. For example, three lines at
         // maxOptions 2 give three refuseItems calls.
         if (pl.maxOptions!=4 && pl.maxOptions!=5 && pl.maxOptions!=6) {
            ProductiePanel.getLogic(panel).refuseItems(pl.getOptionIds(),ProductiePanel.getIdSectii(panel),pl.maxOptions);
         }
         else {
          if (v.size()==1) {
              ProductiePanel.getLogic(panel).refuseItems(pl.getOptionIds(),ProductiePanel.getIdSectii(panel),pl.maxOptions);
          }
         }

     }
     ProductiePanel.clearProductName(panel);
     ProductiePanel.setLastAction(panel, System.currentTimeMillis());
     panel.clearSelection();
 }
}
