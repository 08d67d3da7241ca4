package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

/**
 * Reads a card code and stores it as the table name.
 */
final class AuthorizationListener implements ActionListener
{
    private JPanel panel;
    private TableOrderPanel2 owner;

    AuthorizationListener(TableOrderPanel2 var1, JPanel var2)
    {
        this.owner = var1;
        this.panel = var2;
    }

    @Override
    public final void actionPerformed(ActionEvent var1)
    {
        UserRecord var2 = null;

        if (this.owner.config.hotelPasswordForAsociereCard)
        {
            var2 = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }

        if (var2 != null || !this.owner.config.hotelPasswordForAsociereCard)
        {
            CardReaderDialog var3;

            (var3 = new CardReaderDialog(SwingUtils.mainFrame, AppConfig3.getInstance().hotelCodCamereLength)).setVisible(true);
            this.owner.main.requestFocus();
            String var4;

            // An empty or invalid code leaves the table name unchanged.
            if (Validators.correctString(var4 = var3.codAutentificare))
            {
                this.owner.logic.updateTableName(this.owner.table.id.intValue(), var4);
            }
            else
            {
                LoggerFactory$1.errorDialog(this.panel, InterfaceStrings.codIncorect, InterfaceStrings.nuPotContinua);
            }
        }
    }
}
