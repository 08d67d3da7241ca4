/*
 * Sends the lines in the panel's table model, with the model total, through
 * AddressPicker.printTransfer. When that call returns true, each line is passed to returnLine with
 * its discount and the table, the model is emptied and the totals are refreshed.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class SubmitOrderItemsAction implements ActionListener {
    private Component component;
    private TouchMain6OrderPanel orderPanel;

    SubmitOrderItemsAction(TouchMain6OrderPanel panel, Component parent) {
        orderPanel = panel;
        component = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        Vector<PromoItem> items;
        // A null or empty sales list ends the action before anything is printed.
        if ((items = orderPanel.orderTm.getSales()) == null) {
            return;
        }
        if (items.size() == 0) {
            return;
        }
        final double amount = orderPanel.orderTm.getTotal();
        final boolean b = AddressPicker.printTransfer(component, false, items, amount, orderPanel.waiter, orderPanel.order);
        // A false result leaves the lines in the table so the transfer can be tried again.
        if (b) {
            for (PromoItem z : items) {
                orderPanel.logic.returnLine(orderPanel.order, z, orderPanel.waiter, "", z.discount, orderPanel.table, null, false);
            }
            orderPanel.orderTm.clear();
            orderPanel.orderTm.fireTableDataChanged();
            orderPanel.refreshTotals();
        }
    }
}
