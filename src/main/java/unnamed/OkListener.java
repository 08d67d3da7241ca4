/*
 * Records in a shared one-element array that OK was pressed, then closes the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

// OK Listener
public final class OkListener implements ActionListener {

    private boolean[] result;
    private JDialog dialog;

    public OkListener(final boolean[] r, final JDialog dlg) {
        result = r;
        dialog = dlg;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // Set before dispose, so code waiting for the dialog sees true and can tell OK apart from
        // other ways of closing.
        result[0] = true;
        dialog.dispose();
    }

}
