/*
 * Action listener that ignores every event it receives.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class SilentActionListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
	}

}
