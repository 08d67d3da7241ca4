/*
 * Flips the main screen's return mode on each click by reading isReturMode and writing its
 * negation through setReturMode; two clicks restore the original mode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class ToggleFlagListener implements ActionListener {

    private KeysTouchMain main;

    public ToggleFlagListener(KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        KeysTouchMain.setReturMode(main, !KeysTouchMain.isReturMode(main));
    }
}
