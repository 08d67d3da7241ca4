/*
 * Key listener for the login password field: releasing Enter clicks the OK button, whose listener
 * stores the credentials and closes the dialog; other keys do nothing.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class PasswordFieldKeyListener implements KeyListener {
  private LoginDialog dialog;
  PasswordFieldKeyListener(LoginDialog inDialog)
  {
    this.dialog = inDialog;
  }
  
  public final void keyPressed(KeyEvent keyEvent) {
  }
  
  public final void keyReleased(KeyEvent keyEvent) {
    if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER) this.dialog.ok.doClick();
  }
  
  public final void keyTyped(KeyEvent keyEvent) {
  }
  
}
