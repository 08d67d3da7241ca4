/*
 * Window listener whose windowClosed handler does nothing, so closing causes no action.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window listener gol
 * 
 * 
 */
final class EmptyWindowListener extends WindowAdapter {
	@Override
	public final void windowClosed(final WindowEvent e) {
	}

}
