/*
 * Toggles the protocol flag of the delivery panel's order, asking for a password first when the
 * panel's config requires one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OrderProtocolListener implements ActionListener {

    private LivrariOrderPanel parent;

    OrderProtocolListener(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        UserRecord userRecord = null;
        if (parent.config.passwordForProtocol) userRecord = AuthService.getInstance().authenticate(
                SwingUtils.mainFrame,
                AppConfig3.getInstance().passwordMode);

        // Proceeds when authentication returned a user, or when no password is required; a null
        // user with a required password stops here.
        if (userRecord != null || !parent.config.passwordForProtocol) {
            // Runs before parent.order is read, since the order is dereferenced below without a
            // null check.
            parent.ensureOrder();
            if (!parent.order.isClosed()) {
                boolean mode = !parent.order.protocol;
                // The logic layer gets the flipped value first, then the in-memory flag, so both
                // end up equal.
                parent.logic.setProtocol(parent.order, mode);
                parent.order.protocol = mode;
                parent.refreshPromoText();
            }
        }
    }
}
