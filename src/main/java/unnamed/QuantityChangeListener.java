/*
 * Routes the quantity keypad's events to the order screen. Confirming or submitting sends an Enter
 * key press through main.handleKey and then moves focus to main.up. Digits, separator and delete
 * are ignored here.
 */
package unnamed;

import java.awt.event.KeyEvent;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Keypad of the quantity: confirming the quantity adds the selected product, as Enter does;
 * afterwards focus goes back to the code entry.
 */
public final class QuantityChangeListener implements NumericKeyListener {
    public QuantityChangeListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void onDigit(final int digit) {
    }

    @Override
    public final void onSeparator() {
    }

    @Override
    public final void onDelete() {
    }

    @Override
    public final void onConfirm() {
        this.main.handleKey(KeyEvent.VK_ENTER, '\n');
        this.main.up.requestFocus();
    }

    @Override
    public final void onSubmit() {
        onConfirm();
    }

    private KeysTouchMain main;
}
