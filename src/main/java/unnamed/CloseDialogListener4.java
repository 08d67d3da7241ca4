package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the given dialog when its button is pressed.
 */
final class CloseDialogListener4 implements ActionListener {
	private TextDialog parent = null;

	CloseDialogListener4(TextDialog parent) {
		this.parent = parent;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.parent.dispose();
	}
}
