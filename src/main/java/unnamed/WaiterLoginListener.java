/*
 * Click handler that forwards every click to the KeysTouchMain's loginWaiter.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class WaiterLoginListener implements ActionListener {
    public WaiterLoginListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.loginWaiter();
    }

    private KeysTouchMain main;
}
