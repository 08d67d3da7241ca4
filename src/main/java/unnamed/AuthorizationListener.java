/*
 * Reads a code from a card reader dialog and stores it as the current table's name through
 * updateTableName. When hotelPasswordForAsociereCard is set, a user must authenticate first. The
 * dialog is sized by hotelCodCamereLength from the shared config, and focus returns to the owner's
 * main component after setVisible.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class AuthorizationListener implements ActionListener
{
    private JPanel panel;
    private TableOrderScreen owner;

    AuthorizationListener(TableOrderScreen owner, JPanel panel)
    {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        UserRecord user = null;

        if (this.owner.config.hotelPasswordForAsociereCard)
        {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        if (user != null || !this.owner.config.hotelPasswordForAsociereCard)
        {
            CardReaderDialog dialog;

            (dialog = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().hotelCodCamereLength)).setVisible(true);
            this.owner.main.requestFocus();
            String code;

            // A code that correctString rejects shows codIncorect in an error dialog and leaves
            // the table unchanged.
            if (Validators.correctString(code = dialog.codAutentificare))
            {
                this.owner.logic.updateTableName(this.owner.table.id.intValue(), code);
            }
            else
            {
                LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
            }
        }
    }
}
