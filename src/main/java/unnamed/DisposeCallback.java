package unnamed;

import javax.swing.JDialog;

/**
 * Refreshable2 callback that disposes the given dialog.
 */
public final class DisposeCallback implements Refreshable2 {
    private JDialog dialog;

    public DisposeCallback(final JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void refresh() {
        dialog.dispose();
    }
}
