/*
 * Builds a new popup menu from the main window on each press and shows it 50 pixels below the
 * top-left corner of the bound button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class ShowPopupListener implements ActionListener
{
    public ShowPopupListener(final KeysTouchMain main, final JButton button) {
        this.main = main;
        this.button = button;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.main.buildPopupMenu().show(this.button, 0, 50);
    }

    private JButton button;
    private KeysTouchMain main;
}
