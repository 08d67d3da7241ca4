/*
 * Collects typed key characters into the login panel's card code and starts a login as soon as the
 * code reaches the configured length.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class AuthCodeKeyListener implements KeyListener {
    private OutputPanel loginPanel;

    AuthCodeKeyListener(OutputPanel loginPanel) {
        super();
        this.loginPanel = loginPanel;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
    }

    @Override
    public final void keyReleased(KeyEvent e) {
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        loginPanel.codAutentificare = loginPanel.codAutentificare + e.getKeyChar();
        // The test is for exact equality, and the code is cleared after each attempt, so each
        // login uses exactly codAutentificareLength characters.
        if (loginPanel.codAutentificare.length() == loginPanel.codAutentificareLength) {
            loginPanel.attemptLogin(true, loginPanel.controllerMode);
            loginPanel.codAutentificare = "";
        }
    }
}
