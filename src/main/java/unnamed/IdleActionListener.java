/*
 * Action listener whose handler does nothing, so triggering it has no effect.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class IdleActionListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
		
	}

}
