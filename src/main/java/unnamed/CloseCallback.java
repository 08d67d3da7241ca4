package unnamed;

import javax.swing.JDialog;

/**
 * Refreshable2 callback that disposes its dialog.
 */
public final class CloseCallback implements Refreshable2 {

    private JDialog dialog;

    public CloseCallback(final JDialog dlg) {
        dialog = dlg;
    }

    @Override
    public final void refresh() {
        dialog.dispose();
    }

}
