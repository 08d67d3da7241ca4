/*
 * Disposes its dialog when clear is called, closing the window that hosts the panel.
 */
package unnamed;

import javax.swing.JDialog;

final class DialogDisposeListener implements Clearable {
    private JDialog dialog;

    DialogDisposeListener(JDialog jdialog) {
        dialog = jdialog;
    }

    @Override
    public final void clear() {
        dialog.dispose();
    }
}
