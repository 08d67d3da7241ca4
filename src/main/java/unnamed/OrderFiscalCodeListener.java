/*
 * Action listener for a TableOrderScreen that passes the screen's order, together with the stored
 * panel, to AddressPicker.setFiscalCode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * parent.order is read at each click, so the listener always follows whichever order the screen
 * holds at that moment.
 */
final
        class OrderFiscalCodeListener implements java.awt.event.ActionListener {
    private TableOrderScreen parent;
    private JPanel panel;

    OrderFiscalCodeListener(TableOrderScreen parent, JPanel panel) {
        this.parent = parent;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Does nothing without a current order; otherwise the order is handed to the fiscal code
        // step.
        if (parent.order == null) {
            return;
        }
        AddressPicker.setFiscalCode(panel, parent.order);
    }
}
