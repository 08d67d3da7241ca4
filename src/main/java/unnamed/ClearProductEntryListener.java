/*
 * Resets the keypad product entry on KeysTouchMain: it forgets the identified product, blanks the
 * code and price labels, resets the keypad, clears the current price and lot, and returns focus.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Renunta" button: drops the product being entered (code, quantity and manual price).
 */
public final class ClearProductEntryListener implements ActionListener {
    public ClearProductEntryListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.identified = null;
        this.main.codValue.setText(" ");
        this.main.pretValue.setText(" ");
        this.main.kp.reset();
        // Here -1 marks that no manual price and no lot are chosen.
        KeysTouchMain.setPretCurent(this.main, -1);
        KeysTouchMain.setIdLot(this.main, -1);
        this.main.up.requestFocus();
    }

    private KeysTouchMain main;
}
