/*
 * Prints the proforma for the panel's order and table, after a password check when
 * passwordForProforma is set in the panel's config.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintOrderListener implements ActionListener {

    private LivrariOrderPanel parent;

    PrintOrderListener(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // print proform
        UserRecord userRecord = null;
        if (parent.config.passwordForProforma) userRecord = AuthService.getInstance().authenticate(
                SwingUtils.mainFrame,
                AppConfig3.getInstance().passwordMode);

        // A null user from authentication blocks printing only when a password was required.
        if (userRecord != null || !parent.config.passwordForProforma) {
            parent.logic.printProforma(parent.order, parent.table);
        }
    }
}
