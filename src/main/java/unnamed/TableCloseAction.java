package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableCloseAction implements ActionListener {
    private TableOrderPanel2 orderWindow;

    /**
     * Print interim bill
     */

    TableCloseAction(TableOrderPanel2 window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForIntermediate) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().managerPassword);
        }
        // The intermediate bill is printed only when no password is configured or authentication
        // returned a user.
        if ((user != null) || (!orderWindow.config.passwordForIntermediate)) {
            orderWindow.logic.printIntermediate(orderWindow.order, orderWindow.table);
        }
    }
}
