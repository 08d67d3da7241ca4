package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the scale through the order logic.
 */
final class ResetLogicAction implements ActionListener {
    private TableOrderPanel2 orderWindow;

    ResetLogicAction(TableOrderPanel2 window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        orderWindow.logic.resetScale();
    }
}
