/*
 * Handles the cash register settings button. It opens a LoginDialog and reads its user name,
 * password and authentication code. When a user name with a password, or a code, was entered, it
 * shows an error dialog with the InterfaceStrings functieNeimplementata and nuPotContinua texts.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CashRegisterSettingsListener implements ActionListener
{
    public final void actionPerformed(ActionEvent ev)
    {
        LoginDialog d;
        String user = (d = new LoginDialog(SwingUtils.mainFrame)).userName;
        String passwd = d.password;
        String codAutentificare = d.codAutentificare;
        if(((user != null && user.length() != 0) && passwd != null && passwd.length() != 0) || codAutentificare.length() != 0)
        {
            LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.functieNeimplementata, InterfaceStrings.nuPotContinua);
        }
    }
}
