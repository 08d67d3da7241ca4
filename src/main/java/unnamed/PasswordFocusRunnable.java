/*
 * Queued runnable that moves focus to the first password field once the dialog is showing.
 */
package unnamed;

final class PasswordFocusRunnable implements Runnable {

    private ChangePasswordDialog dialog;

    PasswordFocusRunnable(ChangePasswordDialog jFrame) {
        this.dialog = jFrame;
    }

    @Override
    public final void run() {
        dialog.pass.requestFocus();
    }

}
