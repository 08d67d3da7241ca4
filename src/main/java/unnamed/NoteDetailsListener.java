/*
 * Lets the user edit the free-text details of the current order, then reloads the table's order
 * view. It first makes sure an order exists and prompts with the current details, showing null as
 * empty. The new text is saved through logic.updateOrderDetails only if the dialog was not
 * cancelled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class NoteDetailsListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private Component panel;

    NoteDetailsListener(TableOrderScreen parent, Component panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        parent.ensureOrder();
        String detalii = parent.order.detalii;
        if (detalii == null) {
            detalii = "";
        }
        String nou;
        if ((nou = JOptionPane.showInputDialog(panel, InterfaceStrings.detaliiNota, detalii)) != null) {
            parent.order.detalii = nou;
            parent.logic.updateOrderDetails(parent.order);
        }
        // Whatever the dialog outcome, the view is reset. If the table has a first order, it uses
        // that order with its own waiter looked up; otherwise it uses the current waiter and no
        // order.
        Order2 orderMise = OrderManager.getInstance().getFirstOrderSafe(parent.table);
        if (orderMise != null) {
            final AppUser ospatar = UserService.getInstance().findUser(orderMise.user);
            parent.setTableOrder(parent.table, ospatar, orderMise);
        } else {
            parent.setTableOrder(parent.table, parent.waiter, null);
        }
    }
}
