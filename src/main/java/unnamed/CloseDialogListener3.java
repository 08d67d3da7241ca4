/*
 * Closes the license request panel's dialog when the action fires, by disposing the dialog that
 * the panel holds.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener3 implements ActionListener {

    private LicenseRequestPanel form;

    CloseDialogListener3(LicenseRequestPanel form) {
        this.form = form;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        form.dialog.dispose();
    }
}
