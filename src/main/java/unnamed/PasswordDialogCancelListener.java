/*
 * Cancel handler: it disposes the dialog without touching its fields, so cancel stays true and the
 * caller returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialogCancelListener implements ActionListener {

    private ChangePasswordDialog dialog;

    PasswordDialogCancelListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
