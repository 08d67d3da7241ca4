/*
 * Disposes the suspension dialog when the hosted panel calls clear.
 */
package unnamed;

import javax.swing.JDialog;

final class SuspensionDialogListener implements Clearable {
    private JDialog dialog;

    SuspensionDialogListener(JDialog jdialog) {
        dialog = jdialog;
    }

    @Override
    public final void clear() {
        dialog.dispose();
    }
}
