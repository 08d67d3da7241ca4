/*
 * Lets a press on the selection text field act like a click on the field's arrow button.
 */
package unnamed;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ButtonMouseListener extends MouseAdapter {

    private MultiSelectField owner;
    private ActionListener listener;

    ButtonMouseListener(final MultiSelectField field, final ActionListener listen) {
        owner = field;
        listener = listen;
    }

    @Override
    public final void mousePressed(final MouseEvent e) {
        // The toggle button is marked selected first, and then the shared toggle listener runs.
        // That listener ignores its event, so passing null is enough.
        owner.buttonBox.setSelected(true);
        listener.actionPerformed(null);
    }

}
