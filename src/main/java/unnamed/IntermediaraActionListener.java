/*
 * Prints the intermediate bill for the panel's order and table; when the config's
 * passwordForIntermediara flag is on, the user must first authenticate with the configured right.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//printing intermediate order, asking for authentication when configured
final class IntermediaraActionListener
  implements ActionListener
{
  private TableActionsPanel panel;
  
  IntermediaraActionListener(TableActionsPanel p)
  {
    this.panel = p;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    UserRecord user = null;
    if (this.panel.config.passwordForIntermediara) {
      user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().authRight);
    }
    // A null result from authenticate blocks printing only when a password is required.
    if ((user != null) || (!this.panel.config.passwordForIntermediara)) {
      this.panel.logic.printIntermediate(this.panel.order, this.panel.table);
    }
  }
}
