/*
 * On a double press over a row, removes that department from the users panel's list and reloads
 * the department table model from the list.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.utils.users.gui.UsersPanel;

public final class RemoveRowListener implements MouseListener
{
	private JTable table;
	private UsersPanel panel;

	public RemoveRowListener(final UsersPanel panel, final JTable table)
	{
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
		final int row;
		// -1 means the press hit no row, and it is checked before the click count.
		if ((row = table.rowAtPoint(e.getPoint())) == -1)
		{
			return;
		}
		// The count is 2 on the second press of a double click, so single presses and a third
		// quick press both do nothing.
		if (e.getClickCount() == 2)
		{
			// The JTable's row index is used directly as the position in the departments vector.
			UsersPanel.getDepartments(panel).removeElementAt(row);
			UsersPanel.getDepartmentsModel(panel).setRows(UsersPanel.getDepartments(panel));

		}
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{

	}

}
