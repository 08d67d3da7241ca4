/*
 * Handles an action by first calling the owner's ensureOrder, then showing an analysis chooser
 * dialog, then adding each chosen product to the owner's order. Each product goes through the
 * owner's addProduct together with the component given at construction.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.nomenclatura.Product;

final class AnalysisPickListener implements ActionListener {
  AnalysisPickListener(TableActionsPanel owner, Component component) {
    this.owner = owner;
    this.component = component;
  }
  
  
  public final void actionPerformed(ActionEvent event) {
    // The order is ensured before the dialog opens, so it exists by the time addProduct runs.
    this.owner.ensureOrder();
    AnalysisChooserDialog acd = new AnalysisChooserDialog();
    JDialog dialog = LoggerFactory$1.getJDialog(acd, SwingUtils.mainFrame, "Alegere analize", 1.1);
    dialog.setVisible(true);
    // The chosen products are read only after setVisible returns and are added in vector order; an
    // empty vector adds nothing.
    Vector chooserProducts = acd.chosenProducts;
    for (int i = 0; i < chooserProducts.size(); i++) {
      Product product = (Product)chooserProducts.elementAt(i);
      this.owner.addProduct(product, this.component);
    } 
  }
  
  private TableActionsPanel owner;
  
  private Component component;
}
