/*
 * Hands the OrderManager instance to AddressPicker.showAdministrationPanel each time the action
 * fires, and keeps no state of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the administration panel when fired.
 */
public final class SessionRefreshListener implements ActionListener {

    @Override
    public final void actionPerformed(final ActionEvent e) {
        AddressPicker.showAdministrationPanel(OrderManager.getInstance());
    }
}
