/*
 * Reassigns the owner's order to another active user after a confirmation dialog and, when the
 * configuration asks for it, a password check. The method stops without changes in these cases:
 * there is no order, the confirmation is declined, the required authentication yields no user, the
 * order is closed, or no active users exist. Otherwise the chosen user id is passed to
 * assignUserToOrder and the owner's handleCloseOrder runs.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

final class ChangeOperatorListener implements ActionListener {
    private TableActionsPanel owner;
    private JPanel panel;

    ChangeOperatorListener(TableActionsPanel owner, JPanel panel) {
        this.owner = owner;
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        if (this.owner.order == null) {
            return;
        }

        boolean conf = LoggerFactory$1.confirmDialog(this.panel, "Schimbam operatorul", InterfaceStrings.confirmare);
        if (!conf) {
            return;
        }

        Vector users = OrderManager.getActiveFoUsers();
        UserRecord passwordInput = null;

        // Authentication runs only when the setting is on; otherwise passwordInput stays null, and
        // the second operand of the test below lets the change proceed.
        if (this.owner.config.passwordForSchimbareOspatar) {
            AuthService authSrv = AuthService.getInstance();
            passwordInput = authSrv.authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }


        if ((passwordInput != null || !this.owner.config.passwordForSchimbareOspatar) && !this.owner.order.isClosed() && users.size() > 0) {
            UserChooserDialog chooser = new UserChooserDialog(users);
            int userId = chooser.selected;

            this.owner.logic.assignUserToOrder(userId, this.owner.order);
            this.owner.handleCloseOrder();
        }
    }
}
