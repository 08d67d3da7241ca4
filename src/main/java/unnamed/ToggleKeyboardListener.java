/*
 * Button action that closes the main screen's current order through closeOrderOf with the flag
 * true, then gives focus back to its up component.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Inchide bon" button: partial close of the current order, as F12 does.
 */
public final class ToggleKeyboardListener implements ActionListener {
    public ToggleKeyboardListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        KeysTouchMain.closeOrderOf(this.main, true);
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
