/*
 * Opens a LoginDialog over the main frame and reads its three fields. Either a non-empty user name
 * with a non-empty password, or a non-empty authentication code, leads to an error dialog built
 * from InterfaceStrings. Otherwise the action ends silently.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SendLogsListener
  implements ActionListener
{
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    LoginDialog dialog = new LoginDialog(SwingUtils.mainFrame);
    String userName = dialog.userName;
    String password = dialog.password;
    String codAutentificare = dialog.codAutentificare;
    // && binds tighter than ||, so a filled codAutentificare alone satisfies the condition.
    if (userName != null && userName.length() != 0 && password != null && password.length() != 0
        || codAutentificare.length() != 0)
    {
      LoggerFactory$1.errorDialog(SwingUtils.mainFrame, InterfaceStrings.functieNeimplementata, InterfaceStrings.nuPotContinua);
      return;
    }
  }
}
