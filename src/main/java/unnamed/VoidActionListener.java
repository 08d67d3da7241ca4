/*
 * Action listener with an empty handler, so the event has no effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class VoidActionListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
	}

}
