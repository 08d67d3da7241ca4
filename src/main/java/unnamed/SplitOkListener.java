/*
 * Calls dispose on the dialog it was built with and does nothing else, so any reload of the order
 * views is left to the code that opened the dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OK of the split dialog: every move was already saved when it was made, so this only closes the
 * dialog.
 */
final class SplitOkListener implements ActionListener {
	private SplitProductsDialog dialog;

	SplitOkListener(SplitProductsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
