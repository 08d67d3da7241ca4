/*
 * Static helper that always logs the message and beeps only when a display is present.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Draws the operator's attention when a long device job (an XML report download) has finished: a
 * beep on a desktop, a log line otherwise.
 */
public final class UserNotifier {

    /**
     * Private, so the class is used only through its static method.
     */
    private UserNotifier() {
    }

    public static void notifyUser() {
        AppLogger.logInfo("UserNotifier", "Operatie finalizata pe casa de marcat");
        // On a headless system the log line is the only signal.
        if (!GraphicsEnvironment.isHeadless()) {
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
