/*
 * Action that deselects the user in a UsersPanel and then refreshes the panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.users.gui.UsersPanel;

/**
 * Clears the selected user, then refreshes so the view shows no selection.
 */
public final class ClearUserSelectionListener implements ActionListener
{
	private UsersPanel panel;

	public ClearUserSelectionListener(final UsersPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		// The selection is cleared before the refresh, so the refresh draws with no selected user.
		UsersPanel.selectUser(panel, null);
		UsersPanel.refresh(panel);
	}
}
