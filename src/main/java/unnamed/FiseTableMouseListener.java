/*
 * Mouse listener for the fise table: a middle or right press on a row opens a popup with two
 * items, the first editing that row's record through EditFisaAction and the second only closing
 * the popup.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.modules.hotelanvelope.ListaFisePanel;

public final class FiseTableMouseListener implements MouseListener
{

	/**
	 * Package-visible so EditFisaAction can reach the table model and parent panel through it.
	 */
	final ListaFisePanel	panel;

	public FiseTableMouseListener(ListaFisePanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		JTable table = (JTable) e.getSource();

		Point point = e.getPoint();
		int row = table.rowAtPoint(point);
		// Presses below the last row give -1 and open no menu.
		if( row == -1 )
			return;

		int modifiers = e.getModifiers();

		// getModifiers carries the button masks, so either the middle or the right button opens
		// the menu.
		if( ((modifiers & InputEvent.BUTTON2_MASK) > 0)
				|| ((modifiers & InputEvent.BUTTON3_MASK) > 0) )
		{

			final JPopupMenu popup = new JPopupMenu();

			JMenuItem item = new JMenuItem(InterfaceStrings.modifica);
			popup.add(item);
			item.addActionListener(new EditFisaAction(this, popup, row));

			item = new JMenuItem(InterfaceStrings.sterge);
			popup.add(item);
			item.addActionListener(new ClosePopupListener(popup));

			// The invoker is the panel's table, while show anchors the popup at the press point on
			// the event's component.
			popup.setInvoker(ListaFisePanel.getTable(panel));
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{

	}
}
