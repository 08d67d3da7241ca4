/*
 * Appends each typed character to the LoginDialog's codAutentificare. Pressed and released events
 * are ignored, so only keyTyped changes the code.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Collects typed characters into the authentication code and closes the dialog once the configured
 * length is reached.
 */
final class LoginDialogCodeListener implements KeyListener {
  private LoginDialog dialog;
  LoginDialogCodeListener(LoginDialog inDialog)
  {
    this.dialog = inDialog;
  }
  
  public final void keyPressed(KeyEvent keyEvent) {
  }
  
  public final void keyReleased(KeyEvent keyEvent) {
  }
  
  public final void keyTyped(KeyEvent keyEvent) {
    this.dialog.codAutentificare+=keyEvent.getKeyChar();
    
    // Uses equality, so once the code grows past the configured length it never closes here.
    if(this.dialog.codAutentificare.length()==AppConfig.getInstance().getIntSafe("codAutentificareLength")) this.dialog.dispose();
  }

}
