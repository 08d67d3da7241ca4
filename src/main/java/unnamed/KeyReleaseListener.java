/*
 * Key listener that forwards both the key code and the typed character of each release to one
 * KeysTouchMain.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Passes each released key of the product panel to KeysTouchMain.handleKey.
 */
public final class KeyReleaseListener extends KeyAdapter {
    public KeyReleaseListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        this.main.handleKey(e.getKeyCode(), e.getKeyChar());
    }

    private KeysTouchMain main;
}
