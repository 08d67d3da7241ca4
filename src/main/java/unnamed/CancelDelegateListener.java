/*
 * Closes the delegate form without saving and, if a parent dialog was given, shows again the
 * parent that AddDelegateDialog hid.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CancelDelegateListener implements ActionListener {
    private AddDelegateDialog dialog;
    private JDialog parentDialog;

    CancelDelegateListener(AddDelegateDialog dialog, JDialog parentDialog) {
        this.dialog = dialog;
        this.parentDialog = parentDialog;
    }

    public final void actionPerformed(ActionEvent event) {
        this.dialog.dispose();
        if (this.parentDialog != null)
            this.parentDialog.setVisible(true);
    }
}
