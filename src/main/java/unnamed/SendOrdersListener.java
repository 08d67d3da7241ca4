/*
 * Click handler on the touch order screen that clears the current items and then returns keyboard
 * focus.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Golire" button: removes the current order's lines, as F11 does.
 */
public final class SendOrdersListener implements ActionListener {
    public SendOrdersListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        KeysTouchMain.clearItemsOf(this.main);
        // Focus goes back to the main window's up component, so keyboard input continues there
        // after the click.
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
