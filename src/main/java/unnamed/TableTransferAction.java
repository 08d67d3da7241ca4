/*
 * Calls printProforma for the window's order and table, behind a password prompt when
 * passwordForProforma is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Print proforma receipt
 * 
 */

final class TableTransferAction implements ActionListener {
    private TableOrderScreen orderWindow;

    TableTransferAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForProforma) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }
        // With the setting on, a null result from authenticate stops the print without a message.
        if ((user != null) || (!orderWindow.config.passwordForProforma)) {
            orderWindow.logic.printProforma(orderWindow.order, orderWindow.table);
        }
    }
}
