/*
 * Shows a TextDialog with the section name that the panel's logic derives from the current item's
 * option ids, then stamps the panel's last-action time. With no current item, nothing happens and
 * the time is left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieAddListener implements ActionListener {
private ProductiePanel panel;

public ProductieAddListener(ProductiePanel panel) {
this.panel = panel;
}
 @Override
 public final void actionPerformed(ActionEvent e) {
        if (ProductiePanel.getCurrentItem(panel)==null) {
             return;
        }
        String report = ProductiePanel.getLogic(panel).getSectionName(ProductiePanel.getCurrentItem(panel).getOptionIds());
        new TextDialog(SwingUtils.mainFrame, report);
        ProductiePanel.setLastAction(panel, System.currentTimeMillis());
 }
}
