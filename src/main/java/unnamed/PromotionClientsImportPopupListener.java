/*
 * Offers an Excel import on the client promotions list through a popup menu shown at the point
 * where the mouse was pressed. The menu item's action, ImportExcelAction, receives this listener
 * and can reach the list through its package-visible list field.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.promo.gui.PromotiiClientiList;

/**
 * Any mouse press opens a one-item popup to import from Excel.
 */
public final class PromotionClientsImportPopupListener extends MouseAdapter
{
	final PromotiiClientiList list;

	public PromotionClientsImportPopupListener( PromotiiClientiList list)
	{
		this.list = list;
	}

	@Override
	public final void mousePressed( MouseEvent e)
	{
		// A new menu is built on each press.
		final JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuItem = new JMenuItem("Import din EXCEL");

		// ImportExcelAction gets this listener, not the list, so it depends on the list field
		// staying reachable.
		menuItem.addActionListener( new ImportExcelAction(this));

		popupMenu.add(menuItem);
		popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
