/*
 * Button handler whose only step is refreshAfterSave on the order window; it reads nothing from
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the screen, without logic reset
 * 
 */

final class OrderRefreshAction implements ActionListener {
    private TableOrderScreen orderWindow;

    OrderRefreshAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        orderWindow.refreshAfterSave();
    }
}
