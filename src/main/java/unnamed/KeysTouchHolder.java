/*
 * Mutable holder whose public field lets callers share or replace one KeysTouchMain.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class KeysTouchHolder {
    public KeysTouchMain main;

    public KeysTouchHolder(KeysTouchMain in) {
        main = in;
    }
}
