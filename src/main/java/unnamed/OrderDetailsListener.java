/*
 * Reads KeysTouchMain's current order each time the action fires, not at construction, so the
 * order passed to AddressPicker.setFiscalCode with the stored component is always the one current
 * at click time.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Cod fiscal" menu item: hands the current order to the fiscal code step.
 */
public final class OrderDetailsListener implements ActionListener {
    public OrderDetailsListener(final KeysTouchMain main, final JComponent component) {
        this.main = main;
        this.component = component;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final Order2 order = this.main.getCurrentOrder();
        // Without a current order the action returns quietly, with no message.
        if (order == null) {
            return;
        }
        AddressPicker.setFiscalCode(this.component, order);
    }

    private JComponent component;
    private KeysTouchMain main;
}
