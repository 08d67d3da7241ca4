package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Accumulates typed characters into the dialog's code until a stop character arrives or the length
 * limit is reached.
 */
final class CardKeyListener implements KeyListener {

    private Vector delimiters;
    private CardReaderDialog dialog;

    CardKeyListener(final CardReaderDialog dlg, final Vector stopChars) {
        dialog = dlg;
        delimiters = stopChars;
    }

    @Override
    public final void keyPressed(final KeyEvent e) {
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
    }

    @Override
    public final void keyTyped(final KeyEvent e) {
        char ch = e.getKeyChar();
        // The stop character itself is appended to the code before the check.
        dialog.codAutentificare += ch;

        // The typed character is part of the authentication code, so it is not logged
        AppLogger.logDebug(this, "Key typed");

        // Search for delimiters in the
        // stop char vector
        boolean stop = false;
        for (int i = 0; i < delimiters.size(); i++) {
            if (!stop) {
                char f = ((String) delimiters.elementAt(i)).charAt(0);
                if (ch == f) {
                    stop = true;
                }
            }
        }

        // Check for delimiter chars
        // if found, mark as complete
        if (stop || dialog.codAutentificare.length() >= dialog.codLength) {
            dialog.dispose();
            AppLogger.logFine(this, "Am citit : " + dialog.codAutentificare.length() + " chars");
        }
    }

}
