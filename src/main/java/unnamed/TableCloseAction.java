/*
 * Prints an intermediate bill for the window's order and table, first asking for a password when
 * passwordForIntermediara is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableCloseAction implements ActionListener {
    private TableOrderScreen orderWindow;

    /**
     * Print interim bill
     */

    TableCloseAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForIntermediara) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }
        // Printing proceeds when no password is required or authentication returned a user; a null
        // user stops it without a message.
        if ((user != null) || (!orderWindow.config.passwordForIntermediara)) {
            orderWindow.logic.printIntermediate(orderWindow.order, orderWindow.table);
        }
    }
}
