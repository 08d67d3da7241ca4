/*
 * Shows the logic's auth codes only after AuthService authenticates a user at the passwordsAllowed
 * level. A failed or cancelled login does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SyncActionListener implements ActionListener
{
    private TableOrderScreen owner;

    SyncActionListener(TableOrderScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent event)
    {
        if (AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed) != null)
        {
            this.owner.logic.showAuthCodes();
        }
    }
}
