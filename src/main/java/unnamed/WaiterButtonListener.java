/*
 * Handles an operator button: it shows the chosen user's display name and, when no password is
 * required or controller mode is on, tries to log in at once. Otherwise the login waits for the
 * keypad's enter.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WaiterButtonListener implements ActionListener {
    private AppUser waiter;
    private OutputPanel loginPanel;

    WaiterButtonListener(OutputPanel loginPanel, AppUser waiter) {
        super();
        this.loginPanel = loginPanel;
        this.waiter = waiter;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        loginPanel.ospatar.setText(waiter.displayName);
        if (!loginPanel.passwordNeeded || loginPanel.controllerMode)
            loginPanel.attemptLogin(loginPanel.passwordNeeded, loginPanel.controllerMode);
    }
}
