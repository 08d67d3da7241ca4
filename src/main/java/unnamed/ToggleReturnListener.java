/*
 * Flips the owning panel between return mode and normal mode by passing the negation of its
 * isRetur flag to setReturMode.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleReturnListener implements ActionListener {
    ToggleReturnListener(final LivrariOrderPanel tableOrderPanel) {
        this.owner = tableOrderPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        this.owner.setReturMode(!this.owner.isRetur);
    }

    private LivrariOrderPanel owner;
}
