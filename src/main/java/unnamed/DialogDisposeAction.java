/*
 * Adapts a JDialog to Clearable: clear disposes the wrapped dialog and releases its window
 * resources.
 */
package unnamed;

import javax.swing.JDialog;

public final class DialogDisposeAction implements Clearable {

    private JDialog dialog;

    public DialogDisposeAction(JDialog dialog) {
        this.dialog = dialog;
    }

    public final void clear() {
        dialog.dispose();
    }
}
