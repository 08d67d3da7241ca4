/*
 * Forwards a button press to UsersPanel.delete for the panel given at construction; choosing the
 * user and any confirmation happen there.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

/**
 * Button action that deletes the panel's chosen user.
 */
public final class DeleteUserListener implements ActionListener
{
	private UsersPanel panel;

	public DeleteUserListener(final UsersPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		UsersPanel.delete(panel);
	}
}
