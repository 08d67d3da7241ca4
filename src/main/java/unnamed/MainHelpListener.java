package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

/**
 * Opens the administration panel (through KeysTouchMain.reloadData); holds no state of its own.
 */
public final class MainHelpListener implements ActionListener {

    @Override
    public final void actionPerformed(ActionEvent e) {
        KeysTouchMain.reloadData();
    }
}
