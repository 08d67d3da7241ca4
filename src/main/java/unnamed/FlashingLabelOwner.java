/*
 * Mouse listener for one label: entering turns it red, leaving turns it black, and a click asks
 * for focus on main.up.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * The dot label of the order panel: it lights up while the mouse is over it, and a click gives
 * the keyboard focus back to the product panel.
 */
public final class FlashingLabelOwner extends MouseAdapter {
    public FlashingLabelOwner(final KeysTouchMain main, final JLabel label) {
        this.main = main;
        this.label = label;
    }

    @Override
    public final void mouseEntered(final MouseEvent e) {
        this.label.setForeground(Color.RED);
    }

    @Override
    public final void mouseExited(final MouseEvent e) {
        // Exit always sets black, not whatever color the label had before the mouse entered.
        this.label.setForeground(Color.BLACK);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // requestFocus only requests focus; a component that is not displayable or not focusable
        // does not get it.
        this.main.up.requestFocus();
    }

    private final KeysTouchMain main;
    private final JLabel label;
}
