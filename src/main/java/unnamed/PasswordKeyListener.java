/*
 * Enter in the first password field moves focus to the confirmation field. That field's focus
 * adapter then retargets the on-screen keyboard, and all other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

final class PasswordKeyListener implements KeyListener {

    private ChangePasswordDialog dialog;

    PasswordKeyListener(ChangePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void keyPressed(KeyEvent keyEvt) {
    }

    @Override
    public final void keyReleased(KeyEvent keyEvt) {
        if (keyEvt.getKeyCode() == KeyEvent.VK_ENTER) {
            dialog.passDinNou.requestFocus();
        }
    }

    @Override
    public final void keyTyped(KeyEvent keyEvt) {
    }

};
