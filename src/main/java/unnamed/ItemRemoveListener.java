/*
 * Action bound to one row index i and a panel. It passes the panel, the parent's current order and
 * i to AddressPicker.applyDiscount, then reloads the order table and the totals so the screen
 * matches.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class ItemRemoveListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private int i;
    private JPanel panel;

    ItemRemoveListener(TableOrderScreen parent, JPanel panel, int i) {
        this.parent = parent;
        this.panel = panel;
        this.i = i;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        AddressPicker.applyDiscount(panel, parent.order, i);
        parent.reloadOrderTable();
        parent.refreshTotals();
    }
}
