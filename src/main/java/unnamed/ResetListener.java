/*
 * A button handler that asks the main window's logic to reset the scale. It keeps no state beyond
 * the window it acts on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class ResetListener implements ActionListener {
    public ResetListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.logic.resetScale();
    }

    private KeysTouchMain main;
}
