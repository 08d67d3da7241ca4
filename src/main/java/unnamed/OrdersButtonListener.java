/*
 * Builds a fresh popup on every press from KeysTouchMain's slots. The current slot is marked with
 * a leading asterisk, and the menu is shown just below the pressed button.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * "Comenzi" button: lists the tables of all slots in a popup; choosing one selects that slot.
 */
public final class OrdersButtonListener implements ActionListener {
    public OrdersButtonListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final JPopupMenu menu = new JPopupMenu();
        // Slots are scanned from 0 until getTableAt returns null, so the first empty slot ends the
        // list.
        for (int i = 0; KeysTouchMain.getTableAt(this.main, i) != null; i++) {
            // The index is copied to a final local so that each item's listener keeps its own slot
            // number.
            final int slot = i;
            final RestaurantTable table = KeysTouchMain.getTableAt(this.main, i);
            final JMenuItem item = new JMenuItem((slot == this.main._currentSlot ? "* " : "") + table.name);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    main.selectSlot(slot);
                    // After switching slots, focus moves to main.up.
                    main.up.requestFocus();
                }
            });
            menu.add(item);
        }
        final Component source = (Component) actionEvent.getSource();
        // A y offset equal to the button's height places the menu directly under the button.
        menu.show(source, 0, source.getHeight());
    }

    private final KeysTouchMain main;
}
