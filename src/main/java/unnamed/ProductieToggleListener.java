/*
 * Flips the panel's selected flag, then calls refreshSelection so the panel picks up the new
 * value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.productie.gui.ProductiePanel;

public final class ProductieToggleListener implements ActionListener {
private ProductiePanel panel;

public ProductieToggleListener(ProductiePanel panel) {
this.panel = panel;
}
@Override
public final void actionPerformed(ActionEvent e) {
     ProductiePanel.setSelected(panel, !ProductiePanel.isSelected(panel));
     panel.refreshSelection();
 }
}
