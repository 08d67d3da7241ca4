/*
 * Opens a one-item context menu whenever the mouse is pressed over a row of the clients table,
 * offering to delete that row's Presence. The delete work is handed to DeleteEntryAction, which
 * reads this listener's clients and parent fields.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.pontaj.gui.IntrariClienti;

public final class ClientsPopupListener implements MouseListener {

	/**
	 * These fields are package-private so DeleteEntryAction can refresh the list and place its
	 * confirm dialog.
	 */
	final IntrariClienti clients;
	final Component parent;

	public ClientsPopupListener(IntrariClienti clients,
			Component parent) {
		this.clients = clients;
		this.parent = parent;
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
		JTable source = (JTable) e.getSource();
		int row = source.rowAtPoint(e.getPoint());
		// rowAtPoint gives -1 for a point below the last row, and then no menu appears.
		if (row == -1) {
			return;
		}
		// The button is not checked, so any mouse button that is pressed over a row opens the
		// menu.
		JPopupMenu popup = new JPopupMenu();
		JMenuItem deleteItem = new JMenuItem(InterfaceStrings.sterge);
		popup.add(deleteItem);
		popup.setInvoker(IntrariClienti.table(clients));
		final Presence presence = (Presence) IntrariClienti.tableModel(clients).getRow(row);
		deleteItem.addActionListener(new DeleteEntryAction(this, presence, popup));
		popup.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}
}
