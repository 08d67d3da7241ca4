/*
 * Reprint handler on the touch order screen. It reads an id from an input dialog and loads the
 * order through OrderManager. It then passes the order to the main window's logic together with
 * the table at the current slot.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;
import ro.prinezo.utils.noarch.Validators;

/**
 * "Retiparire note" menu item: asks for an order id and prints that order's bill again.
 */
public final class SelectOrderItemListener implements ActionListener {
    public SelectOrderItemListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String input = JOptionPane.showInputDialog(this.main, AppUtils.formatMessage(InterfaceStrings.introducetiIdOrder, new String[0]), "");
        // A null result means the dialog was cancelled; nothing else happens.
        if (input == null) {
            return;
        }
        // Text that fails the integer check is reported before parseInt is reached.
        if (!Validators.correctInteger(input)) {
            LoggerFactory$1.errorDialog(this.main, InterfaceStrings.valoareIncorecta, InterfaceStrings.nuPotContinua);
            return;
        }
        final Order2 order = OrderManager.getInstance().loadOrder(Integer.parseInt(input));
        // A null order is reported as not found in the database, and nothing prints.
        if (order == null) {
            LoggerFactory$1.errorDialog(this.main, AppUtils.formatMessage(InterfaceStrings.idOrderNegasitInBaza, new String[0]), InterfaceStrings.nuPotContinua);
            return;
        }
        // The table passed is the one at the main window's current slot.
        this.main.logic.printReceipt(order, KeysTouchMain.getTableAt(this.main, this.main._currentSlot));
    }

    private KeysTouchMain main;
}
