/*
 * Connects the keypad to the login panel. Digits are appended to the password, backspace drops the
 * last digit when there is one, and enter starts a login; decimal and clear do nothing.
 */
package unnamed;

final class PinPadListener implements KeypadListener {
    private OutputPanel loginPanel;

    PinPadListener(OutputPanel loginPanel) {
        super();
        this.loginPanel = loginPanel;
    }

    @Override
    public final void digit(int i) {
        String password = loginPanel.parola + i;
        loginPanel.setPassword(password);
    }

    @Override
    public final void enter() {
        // Passes true as the password flag and controllerMode as the no-password flag, just as the
        // card-code path does.
        loginPanel.attemptLogin(true, loginPanel.controllerMode);
    }

    @Override
    public final void backspace() {
        if (loginPanel.parola.length() > 0) {
            String password = loginPanel.parola.substring(0, loginPanel.parola.length() - 1);
            loginPanel.setPassword(password);
        }
    }

    @Override
    public final void decimal() {
    }

    @Override
    public final void clear() {
    }
}
