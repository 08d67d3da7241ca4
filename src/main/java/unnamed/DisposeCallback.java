package unnamed;

import javax.swing.JDialog;

/**
 * EditDoneCallback callback that disposes the given dialog.
 */
public final class DisposeCallback implements EditDoneCallback {
    private JDialog dialog;

    public DisposeCallback(final JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void refresh() {
        dialog.dispose();
    }
}
