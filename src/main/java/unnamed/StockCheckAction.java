/*
 * Context-menu action that checks whether a ProductPricing row's ingredients are in stock by
 * asking OrderManager to compute the recipe cost for row.quantity. If no MissingItemsException
 * escapes, an ok dialog reports success. Otherwise an error dialog lists the exception's missing
 * items, built by OrderManager.buildMissingMessage.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

final class StockCheckAction implements ActionListener {
    private ProductPricing row;
    private JPopupMenu menu;
    private ReportRowMouseListener owner;

    StockCheckAction(ReportRowMouseListener owner, ProductPricing record, JPopupMenu menu) {
        this.owner = owner;
        this.row = record;
        this.menu = menu;
    }

    public final void actionPerformed(ActionEvent e) {
       try {
          Vector missing = new Vector();
          OrderManager.getInstance().computeRecipeCost(row.quantity, new MissingItemsException(), missing);
          LoggerFactory$1.okDialog(owner.parentPanel, AppUtils.formatMessage(
             InterfaceStrings.toateIngredienteleSuntPeStoc, new String[0]), InterfaceStrings.succes);
          if (false) {
              throw (MissingItemsException) null;
          }
       } catch (MissingItemsException mie) {
          LoggerFactory$1.errorDialog(owner.parentPanel, OrderManager.getInstance().buildMissingMessage(
             mie.missing), InterfaceStrings.nuPotContinua);
          // Returning here skips menu.setVisible(false), so this method hides the menu only after
          // a successful check.
          return;
       }
       menu.setVisible(false);
    }

}
