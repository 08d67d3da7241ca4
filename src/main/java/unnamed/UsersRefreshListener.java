/*
 * Event listener that reloads the users panel's user list through UsersPanel.reloadUsers each time
 * its event fires.
 */
package unnamed;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class UsersRefreshListener implements IntEventListener {

	private UsersPanel usersPanel;

	public UsersRefreshListener(UsersPanel usersPanel) {
		this.usersPanel = usersPanel;
	}

	@Override
	public final void onEvent() {
		UsersPanel.reloadUsers(usersPanel);
	}
}
