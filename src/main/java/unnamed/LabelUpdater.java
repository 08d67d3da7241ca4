/*
 * Passes each notification value to IconUpdateRunnable on the Swing event thread, so the label is
 * never touched from the caller's thread.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

final class LabelUpdater implements Callback {
    final JLabel label;

    LabelUpdater(final JLabel label) {
        this.label = label;
    }

    public final void handle(final Object data) {
        SwingUtilities.invokeLater(new IconUpdateRunnable(this, data));
    }
}
