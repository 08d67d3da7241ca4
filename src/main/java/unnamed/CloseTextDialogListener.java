/*
 * Holds one TextDialog and disposes it on every action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the given dialog when its button is pressed.
 */
final class CloseTextDialogListener implements ActionListener {
	private TextDialog parent = null;

	CloseTextDialogListener(TextDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.parent.dispose();
	}
}
