/*
 * Key listener for the login user field: releasing Enter moves focus to the password field instead
 * of submitting, and every other key event is ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class UserFieldKeyListener implements KeyListener {
  private LoginDialog dialog;
  UserFieldKeyListener(LoginDialog inDialog)
  {
    this.dialog = inDialog;
  }
  
  public final void keyPressed(KeyEvent keyEvent) {
  }
  
  public final void keyReleased(KeyEvent keyEvent) {
    if(keyEvent.getKeyCode()==KeyEvent.VK_ENTER) this.dialog.pass.requestFocus();
  }
  
  public final void keyTyped(KeyEvent keyEvent) {
  }
}
