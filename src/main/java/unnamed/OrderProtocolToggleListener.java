/*
 * Toggles the protocol flag of the order in the main screen's current slot, after an optional
 * password check, and then refreshes the promo display.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class OrderProtocolToggleListener implements ActionListener {

    private KeysTouchMain main;

    public OrderProtocolToggleListener(KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserRecord userRec = null;
        boolean mustPass = AppConfig3.getInstance().passwordForProtocol;
        if (mustPass) {
            userRec = AuthService.getInstance().authenticate(
                    SwingUtils.mainFrame,
                    true);
        }
        if (userRec != null || !mustPass) {
            // Uses the cached order for the slot and loads it only if none is cached; a null
            // result after loading skips the toggle but updatePromo still runs.
            Order2 order = main.getOrder(main._currentSlot);
            if (order == null) {
                order = main.loadOrder(main._currentSlot);
            }

            if (order != null) {
                // Allowed for an order that is neither closed nor in progress, or for a closed
                // order not in progress when allowProtocolAfterNota is set; an in-progress order
                // is never toggled.
                if (!order.isClosed() && !order.isInProgress() || (!order.isInProgress() && order.isClosed() && AppConfig3.getInstance().allowProtocolAfterNota)) {
                    boolean mode = !order.protocol;
                    main.logic.setProtocol(order, mode);
                    order.protocol = mode;
                }
            }
            main.updatePromo();
        }
    }
}
