/*
 * Mouse handler for a table in the users panel. A double press on a row removes the element at
 * that row index from the panel's permissions Vector, then refreshes the permission display. Every
 * other mouse event is ignored.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class UsersTableMouseListener implements MouseListener {

	private UsersPanel usersPanel;

	private JTable table;

	public UsersTableMouseListener(UsersPanel usersPanel, JTable table) {
		this.usersPanel = usersPanel;
		this.table = table;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
	}

	@Override
	public final void mouseEntered(MouseEvent e) {
	}

	@Override
	public final void mouseExited(MouseEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent e) {

		// get the row from the table
		int row = table.rowAtPoint(e.getPoint());
		// rowAtPoint gives -1 outside any row. The row index is used directly as a Vector index,
		// which relies on the table showing the Vector in the same order.
		if (row != -1 && e.getClickCount() == 2) {
			UsersPanel.getPermissions(usersPanel).removeElementAt(row);
			UsersPanel.refreshPermissions(usersPanel);
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}

}
