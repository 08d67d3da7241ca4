/*
 * Listener attached to one user button in UserChooserDialog. On click it stores that user's id in
 * the dialog's selected field and disposes the dialog, so the code that opened it can read the
 * choice once it closes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserChoiceListener implements ActionListener {

	private UserChooserDialog dialog;

	private UserRecord user;

	UserChoiceListener(UserChooserDialog UserChooserDialog, UserRecord response) {
		this.dialog = UserChooserDialog;
		this.user = response;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		dialog.selected = user.id;
		dialog.dispose();
	}
}
