/*
 * Button handler for when an order is open. It changes the order's type to TIP_ORDER.COMANDA
 * through the parent's logic, then shows a dialog with the fixed message and the succes title.
 * With no order, it shows the comandaGoala error instead and changes nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.ixsanix.utils.TIP_ORDER;

final
        class SetOrderTypeListener implements java.awt.event.ActionListener {
    private JPanel panel;
    private TableOrderScreen parent;

    SetOrderTypeListener(TableOrderScreen parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (parent.order != null) {
            parent.logic.updateOrderType(parent.order, TIP_ORDER.COMANDA);
            LoggerFactory$1.errorDialog(panel, "Setati tipul de plata OP si apoi inchideti comanda !",
                    InterfaceStrings.succes);
        } else {
            LoggerFactory$1.errorDialog(panel, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
        }
    }
}
