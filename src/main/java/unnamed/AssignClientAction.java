/*
 * Opens the product picker from AddressPicker for the current order. This needs an existing order
 * with a client id above zero; otherwise an error dialog names the condition that failed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class AssignClientAction implements ActionListener {
    private JPanel panel;
    private TableOrderScreen orderWindow;

    /**
     * Adds products to the order; the order must have a client.
     */

    AssignClientAction(TableOrderScreen window, JPanel parentPanel) {
        orderWindow = window;
        panel = parentPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        if (orderWindow.order != null) {
            // A client id of zero or below means no client is set on the order.
            if (orderWindow.order.idClient > 0) {
                AddressPicker.addProductsToOrder(orderWindow.order, orderWindow.waiter, panel);
            } else {
                LoggerFactory$1.errorDialog(panel, InterfaceStrings.alegetiUnClient, InterfaceStrings.nuPotContinua);
            }
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
        }
    }
}
