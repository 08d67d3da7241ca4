/*
 * OK handler that copies the typed user name and password into the dialog's public fields, then
 * disposes the dialog, which ends its modal show.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginOkListener implements ActionListener {
  private LoginDialog dialog;
  LoginOkListener(LoginDialog inDialog) {
    this.dialog = inDialog;
  }
  
  public final void actionPerformed(ActionEvent actionEvent) {
    this.dialog.userName=dialog.user.getText();
    this.dialog.password=new String(dialog.pass.getPassword());
    this.dialog.dispose();
  }
}
