/*
 * On click, passes the panel's order, waiter and the given panel to
 * AddressPicker.addProductsToOrder, but only when an order exists and has a client; otherwise an
 * error dialog appears on the panel.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class PrintInvoiceListener implements ActionListener {

    private JPanel panel;
    private LivrariOrderPanel parent;

    PrintInvoiceListener(LivrariOrderPanel parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // A null order gets the empty-order message; an existing order with idClient of 0 or below
        // gets the choose-a-client message.
        if (parent.order != null) {
            // a client is required
            if (parent.order.idClient > 0) {
                AddressPicker.addProductsToOrder(parent.order, parent.waiter, panel);
            } else {
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.alegetiUnClient,
                            InterfaceStrings.nuPotContinua);
            }
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala,
                        InterfaceStrings.nuPotContinua);
        }
    }
}
