/*
 * Reassigns the current order to a waiter picked in a UserChooserDialog. This happens only after
 * the user confirms and, when configured, passes a password check.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

final class ChangeWaiterListener implements ActionListener
{
    ChangeWaiterListener(final LivrariOrderPanel tableOrderPanel, final JPanel parentPanel) {
        owner = tableOrderPanel;
        this.parentPanel = parentPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        if (owner.order == null) {
            return;
        }
        if (!LoggerFactory$1.confirmDialog(this.parentPanel, InterfaceStrings.schimbamOspatarul, InterfaceStrings.confirmare)) {
            return;
        }
        // The waiter list is loaded before the password prompt. An empty list ends the action
        // without reassignment.
        final Vector waiters = owner.logic.loadAll();
        UserRecord user = null;
        if (owner.config.passwordForSchimbareOspatar) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordForLogin);
        }
        // All three conditions must hold: the password passed or is not required, the order is
        // still open unless the config allows changes after the bill, and at least one waiter
        // exists.
        if ((user != null || !owner.config.passwordForSchimbareOspatar) && (AppConfig3.getInstance().allowSchimbareOspatarAfterNota || !owner.order.isClosed()) && waiters.size() > 0) {
            owner.logic.assignUserToOrder(new UserChooserDialog(waiters).selected, owner.order);
        }
    }

    private JPanel parentPanel;
    private LivrariOrderPanel owner;
}
