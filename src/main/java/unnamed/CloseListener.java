/*
 * Button action that disposes one fixed dialog, releasing its window resources whatever the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public final class CloseListener implements ActionListener {
	private JDialog dialog;
	public CloseListener(final JDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		dialog.dispose();
	}
}
