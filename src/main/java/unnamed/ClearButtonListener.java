/*
 * Cancel button handler for the login panel. It clears the operator label, the password and the
 * card code, unregisters the card-login callback from the order manager's registry, and then
 * reports no selected user to the parent.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearButtonListener implements ActionListener {
    private OutputPanel loginPanel;

    ClearButtonListener(OutputPanel loginPanel) {
        super();
        this.loginPanel = loginPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        loginPanel.ospatar.setText("");
        loginPanel.setPassword("");
        loginPanel.codAutentificare = "";
        OrderManager controller = OrderManager.getInstance();
        ListenerRegistry accessInterface = controller.accessInterface;
        loginPanel.detachCardListener(accessInterface);
        loginPanel.parent.onUserSelected(null);
    }
}
