/*
 * OK handler: it copies both password fields into the dialog's strings, marks the dialog as not
 * cancelled, and disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PasswordDialogOkListener implements ActionListener {

    private ChangePasswordDialog dialog;

    PasswordDialogOkListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // Empty fields yield "", which the change-password action rejects.
        dialog.password = new String(dialog.pass.getPassword());
        dialog.password2 = new String(dialog.passDinNou.getPassword());

        // Set before dispose, so it is already false when the blocked constructor returns to the
        // caller.
        dialog.cancel = false;
        
        dialog.dispose();
    }

}
