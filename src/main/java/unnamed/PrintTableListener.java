package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Prints an intermediate bill for the order and table, asking for a password first when
 * configured.
 */
final class PrintTableListener implements ActionListener {

    private LivrariOrderPanel parent;

    PrintTableListener(LivrariOrderPanel parent) {
        this.parent = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // print intermediate
        UserRecord userRecord = null;
        if (parent.config.passwordForIntermediara) userRecord = AuthService.getInstance().authenticate(
                SwingUtils.mainFrame,
                AppConfig3.getInstance().passwordMode);

        if (userRecord != null || !parent.config.passwordForIntermediara) {
            parent.logic.printIntermediate(parent.order, parent.table);
        }
    }
}
