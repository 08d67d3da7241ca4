package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Action listener that disposes the dialog given at construction each time it fires, ignoring the
 * event.
 */
public final class DisposeListener implements ActionListener {
    private JDialog dialog;

    public DisposeListener(final JDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
    }
}
