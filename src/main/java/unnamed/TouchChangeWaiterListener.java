/*
 * Button action that changes the user assigned to the screen's order. It stops when there is no
 * order or the confirm dialog is declined. Otherwise it loads the users and may require an
 * authenticated user. It then checks the order's state against the global setting, lets a user be
 * picked from a chooser, assigns that id and calls handleCloseOrder.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Reassigns the current order to a user picked from the loaded list.
 */
final class TouchChangeWaiterListener implements ActionListener
{
    private JPanel panel;
    private TableOrderScreen owner;

    TouchChangeWaiterListener(TableOrderScreen owner, JPanel panel)
    {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (this.owner.order == null)
        {
            // These empty statements only end the method.
            ;
        }
        else if (!LoggerFactory$1.confirmDialog(this.panel, InterfaceStrings.schimbamOspatarul,
                InterfaceStrings.confirmare))
        {
            ;
        }
        else
        {
            // The user list loads before authorization, even when authorization is then refused.
            Vector users = this.owner.logic.loadAll();

            UserRecord user = null;

            // When the password setting is on, a null from authenticate stops the change with no
            // message.
            if (this.owner.config.passwordForSchimbareOspatar)
            {
                user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
            }

            if (user != null || !this.owner.config.passwordForSchimbareOspatar)
            {
                // Closed or in-progress orders can change waiter only when the global setting
                // allows it.
                if (AppConfig3.getInstance().allowSchimbareOspatarAfterNota || !this.owner.order.isClosed() && !this.owner.order.isInProgress())
                {
                    // An empty user list skips the chooser, and nothing is reassigned.
                    if (users.size() > 0)
                    {
                        int userId = (new UserChooserDialog(users)).selected;
                        this.owner.logic.assignUserToOrder(userId, this.owner.order);
                        // handleCloseOrder runs after the reassignment so the panel reflects the
                        // new waiter.
                        this.owner.handleCloseOrder();
                    }
                }
            }
        }
    }
}
