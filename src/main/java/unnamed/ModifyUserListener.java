/*
 * Menu-item action for the user list's popup. It applies the row captured when the popup opened to
 * the panel through UsersPanel.selectUser, then hides the menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.utils.users.gui.UsersPanel;

final class ModifyUserListener implements ActionListener
{
	/**
	 * Only its panel field is read here, as the target of the selection.
	 */
	private ModifyPopupListener popupListener;
	private UserGroup user;
	private JPopupMenu menu;

	/**
	 * Holds the row and the menu that were current when the popup opened.
	 */
	ModifyUserListener(ModifyPopupListener popupListener, final UserGroup user,
			final JPopupMenu menu)
	{
		super();
		this.popupListener = popupListener;
		this.user = user;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		UsersPanel.selectUser(popupListener.panel, user);
		// The menu is hidden after the selection is applied to the panel.
		menu.setVisible(false);
	}
}
