/*
 * Button handler that calls resetScale on the order window's logic object and reads nothing from
 * the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetLogicAction implements ActionListener {
    private TableOrderScreen orderWindow;

    ResetLogicAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        orderWindow.logic.resetScale();
    }
}
