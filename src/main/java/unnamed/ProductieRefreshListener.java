/*
 * Asks the panel's parent to show the orders again, then calls clearFocus on the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieRefreshListener implements ActionListener {
private ProductiePanel panel;

public ProductieRefreshListener(ProductiePanel panel) {
this.panel = panel;
}
@Override
public final void actionPerformed(ActionEvent e) {
       ProductiePanel.getParentMain(panel).showOrders();
       ProductiePanel.clearFocus(panel);

}
}
