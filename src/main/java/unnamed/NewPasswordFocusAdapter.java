/*
 * When the confirmation field gains focus, points the shared on-screen keyboard at it, so virtual
 * keystrokes go into that field.
 */
package unnamed;

import de.t68.utils.keyboard.VKeyboard;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class NewPasswordFocusAdapter extends FocusAdapter {

    private VKeyboard keyboard;
    private ChangePasswordDialog dialog;

    NewPasswordFocusAdapter(ChangePasswordDialog dialog, VKeyboard keyboard) {
        this.dialog = dialog;
        this.keyboard = keyboard;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        keyboard.setTextField(dialog.passDinNou);
    }

}
