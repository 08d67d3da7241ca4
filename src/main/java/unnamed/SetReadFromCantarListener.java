/*
 * Sets the order screen's readFromCantar flag and moves focus to its up component; KeysTouchMain
 * handles the weight that follows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Cantar" button: the next scale reading (onWeight) becomes the quantity.
 */
public final class SetReadFromCantarListener implements ActionListener {
    public SetReadFromCantarListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.readFromCantar = true;
        this.main.up.requestFocus();
    }

    /**
     * The screen whose flag and focus this button changes.
     */
    private KeysTouchMain main;
}
