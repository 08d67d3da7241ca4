/*
 * Prints the proforma for the panel's order and table; when the config's passwordForProforma flag
 * is on, the user must first authenticate with the configured right.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//prints the proforma, asking for authentication when configured
final class ProformaActionListener
  implements ActionListener
{
  private TableActionsPanel panel;
  
  ProformaActionListener(TableActionsPanel p)
  {
    this.panel = p;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    UserRecord userRecord = null;
    if (this.panel.config.passwordForProforma) {
      userRecord = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authRight);
    }
    // A null userRecord blocks printing only when the password flag is set.
    if ((userRecord != null) || (!this.panel.config.passwordForProforma)) {
      this.panel.logic.printProforma(this.panel.order, this.panel.table);
    }
  }
}
