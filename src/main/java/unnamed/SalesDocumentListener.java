/*
 * Sends the main window's current order lines, total, waiter and order to
 * AddressPicker.printTransfer with the flag false. It shows a success dialog only when that call
 * returns true.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class SalesDocumentListener implements ActionListener
{
    public SalesDocumentListener(final KeysTouchMain main, final Component component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // This differs from SalesDocumentPrintListener only in the second argument, which is false
        // here and true there.
        if (AddressPicker.printTransfer(this.component, false, this.main._orderTableModel._sales, this.main._orderTableModel.getTotal(), AppUser.of(this.main.waiter), this.main.getCurrentOrder())) {
            LoggerFactory$1.okDialog(this.component, InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
        }
    }

    private Component component;
    private KeysTouchMain main;
}
