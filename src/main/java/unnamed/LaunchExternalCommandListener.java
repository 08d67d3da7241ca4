/*
 * Runs the configured virtual keyboard command as an external process, then returns focus to the
 * product combo of the main window.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import ro.ixsanix.restaurant.gui.orders.KeysTouchMain;

public final class LaunchExternalCommandListener implements ActionListener {
    public LaunchExternalCommandListener(final KeysTouchMain main) {
        this.main = main;
    }

    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        final String virtualkeyboardCommand = AppConfig3.getInstance().virtualkeyboardCommand;
        try {
            Runtime.getRuntime().exec(virtualkeyboardCommand);
        }
        catch (IOException ex) {
            AppLogger.logException(this, ex);
        }
        this.main.produseCombo.requestFocus();
    }

    private KeysTouchMain main;
}
