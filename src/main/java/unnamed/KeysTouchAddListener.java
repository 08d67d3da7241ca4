/*
 * Button listener that sends KeysTouchMain the same key code and character as the Enter key.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Adauga" button: adds the identified product, as Enter does.
 */
public final class KeysTouchAddListener implements ActionListener {
    public KeysTouchAddListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.handleKey(KeyEvent.VK_ENTER, '\n');
        // Focus then goes back to the main's up component, so typing can go on there after a
        // click.
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
