/*
 * Closes the dialog it was given once refresh reports that an edit is done.
 */
package unnamed;

import javax.swing.JDialog;

/**
 * EditDoneCallback callback that disposes its dialog.
 */
public final class CloseCallback implements EditDoneCallback {

    private JDialog dialog;

    public CloseCallback(final JDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void refresh() {
        dialog.dispose();
    }

}
