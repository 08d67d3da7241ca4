/*
 * Click handler that passes the UsersPanel it got at construction to the static UsersPanel.reload.
 * It keeps no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

/**
 * Button action that asks the panel to reload.
 */
public final class SaveUserListener implements ActionListener
{
	private UsersPanel panel;

	public SaveUserListener(final UsersPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		UsersPanel.reload(panel);

	}
}
