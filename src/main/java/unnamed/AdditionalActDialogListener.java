/*
 * Closes its dialog, by disposing it, when the hosted panel calls clear.
 */
package unnamed;

import javax.swing.JDialog;

final class AdditionalActDialogListener implements Clearable {
    private JDialog dialog;

    AdditionalActDialogListener(JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void clear() {
        dialog.dispose();
    }
}
