package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Opens or closes the popup of a MultiSelectField each time it fires. The event is not read.
 */
final class PopupToggleListener implements ActionListener {

    private MultiSelectField owner;

    PopupToggleListener(final MultiSelectField field) {
        owner = field;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // A visible popup is closed. Otherwise a new one is built on the field's top-level Frame
        // or Dialog. A field not inside either window gets no popup, and last stays null.
        if (owner.last != null && owner.last.isVisible()) {
            owner.hideDialog();
        } else {
            MultiSelectField self = owner;
            Component root = SwingUtilities.getRoot(self);
            if (root instanceof Frame) {
                owner.last = new PopupWindow(self, (Frame) root, self, "");
            } else if (root instanceof Dialog) {
                owner.last = new PopupWindow(self, (Dialog) root, self, "");
            } else {
                owner.last = null;
            }
        }
    }

}
