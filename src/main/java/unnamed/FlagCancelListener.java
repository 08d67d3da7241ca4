/*
 * The caller passes a one-element array and reads result[0] after the dialog is disposed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Counterpart of OkListener. It records false in the shared one-element array and then closes the
 * dialog.
 */
public final class FlagCancelListener implements ActionListener {

    private boolean[] result;
    private JDialog dialog;

    public FlagCancelListener(final boolean[] r, final JDialog dlg) {
        result = r;
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // The flag is set before dispose, so it already holds false when the dialog closes.
        result[0] = false;
        dialog.dispose();
    }

}
