package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes the print preview window when the user closes it.
 */
final class PreviewWindowListener extends WindowAdapter {
    @Override
    public final void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
    }
}
