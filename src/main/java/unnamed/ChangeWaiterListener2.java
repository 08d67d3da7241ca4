package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Reassigns the current order to a user picked from the loaded list.
 */
final class ChangeWaiterListener2 implements ActionListener
{
    private JPanel panel;
    private TableOrderPanel2 owner;

    ChangeWaiterListener2(TableOrderPanel2 var1, JPanel var2)
    {
        this.owner = var1;
        this.panel = var2;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        if (this.owner.order == null)
        {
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
            Vector var2 = this.owner.logic.loadAll();

            UserRecord var3 = null;

            if (this.owner.config.passwordForSchimbareOspatar)
            {
                var3 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
            }

            if (var3 != null || !this.owner.config.passwordForSchimbareOspatar)
            {
                // Closed or in-progress orders can change waiter only when the global setting
                // allows it.
                if (AppConfig3.getInstance().allowSchimbareOspatarAfterNota || !this.owner.order.isClosed() && !this.owner.order.isInProgress())
                {
                    if (var2.size() > 0)
                    {
                        int var4 = (new UserChooserDialog(var2)).selected;
                        this.owner.logic.assignUserToOrder(var4, this.owner.order);
                        // handleCloseOrder runs after the reassignment so the panel reflects the
                        // new waiter.
                        this.owner.handleCloseOrder();
                    }
                }
            }
        }
    }
}
