/*
 * Flips the order's protocol flag, optionally after a password prompt. The new value is saved
 * through the logic object and mirrored on the in-memory order, then the promotion text and screen
 * are refreshed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleProtocolAction implements ActionListener {
    private TableOrderScreen orderWindow;

    /**
     * Set/unset the protocol flag on the order.
     */

    ToggleProtocolAction(TableOrderScreen window) {
        orderWindow = window;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        UserRecord user = null;
        if (orderWindow.config.passwordForProtocol) {
            user = AuthService.getInstance().authenticate(SwingUtils.mainFrame, AppConfig3.getInstance().passwordsAllowed);
        }
        if ((user != null) || (!orderWindow.config.passwordForProtocol)) {
            orderWindow.ensureOrder();
            // Toggling is allowed when the order is neither closed nor in progress, or when it is
            // closed but not in progress and allowProtocolAfterNota is on. An order in progress is
            // never changed.
            if (!((orderWindow.order.isClosed()) || (orderWindow.order.isInProgress())) || (((!orderWindow.order.isInProgress()) && (orderWindow.order.isClosed())) && (AppConfig3.getInstance().allowProtocolAfterNota))) {
                final boolean newProt = !orderWindow.order.protocol;
                orderWindow.logic.setProtocol(orderWindow.order, newProt);
                orderWindow.order.protocol = newProt;
                orderWindow.refreshPromoText();
                orderWindow.refreshAfterSave();
            }
        }
    }
}
