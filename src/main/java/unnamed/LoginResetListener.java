/*
 * Reset handler that marks the login dialog as cancelled and disposes it, leaving userName and
 * password unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginResetListener implements ActionListener {
  private LoginDialog dialog;
  LoginResetListener(LoginDialog inDialog) {
    this.dialog=inDialog;
  }
  public final void actionPerformed(ActionEvent actionEvent) {
    this.dialog.cancel=true;
    this.dialog.dispose();
  }
}
