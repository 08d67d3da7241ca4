/*
 * On a mouse press over a table row, builds a one-item popup menu whose item starts a
 * ModifyUserListener for the UserGroup in that row, and shows it at the press point. Other mouse
 * events do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class ModifyPopupListener implements MouseListener
{
	final UsersPanel panel;
	private JTable table;

	public ModifyPopupListener(final UsersPanel panel, final JTable table)
	{
		super();
		this.panel = panel;
		this.table = table;
	}

	@Override
	public final void mouseClicked(final MouseEvent e)
	{

	}

	@Override
	public final void mouseEntered(final MouseEvent e)
	{

	}

	@Override
	public final void mouseExited(final MouseEvent e)
	{

	}

	@Override
	public final void mousePressed(final MouseEvent e)
	{
		final int index;
		// rowAtPoint returns -1 when the press hits no row, and then no menu appears.
		if ((index = table.rowAtPoint(e.getPoint())) == -1)
		{
			return;
		}
		// The JTable's row index is looked up in the panel's users table, so both must order their
		// rows the same way.
		final UserGroup row = (UserGroup) UsersPanel.getUsersTable(panel).getRow(index);
		final JPopupMenu menu = new JPopupMenu();
		final JMenuItem modify = new JMenuItem(InterfaceStrings.modifica);
		menu.add(modify);
		modify.addActionListener(new ModifyUserListener(this, row, menu));
		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{

	}

}
