/*
 * Makes the first password field the on-screen keyboard's target whenever it gains focus. Together
 * with NewPasswordFocusAdapter, this keeps the keyboard typing into whichever field was focused
 * last.
 */
package unnamed;

import de.t68.utils.keyboard.VKeyboard;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class PasswordFieldFocusListener implements FocusListener {

    private VKeyboard keyboard;
    private ChangePasswordDialog dialog;

    PasswordFieldFocusListener(ChangePasswordDialog dialog, VKeyboard keyboard) {
        this.dialog = dialog;
        this.keyboard = keyboard;
    }

    @Override
    public final void focusGained(FocusEvent e) {
        keyboard.setTextField(dialog.pass);
    }

    @Override
    public final void focusLost(FocusEvent e) {
    }
};
