/*
 * Opens a one-item context menu on the price-change table for deleting the row under the mouse.
 * Only mousePressed acts. It maps the press point to a table row and takes that row's
 * MovementRecord from the panel's table model. It then attaches a DeletePriceModificationListener
 * that gets this listener, the menu and the record. The panel and component fields are
 * package-visible because that delete listener reads them.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.stocks.gui.RaportModificariPretPanel;

public final class PriceModificationMouseListener implements MouseListener {
	final RaportModificariPretPanel panel;
	final Component component;
	
	public PriceModificationMouseListener(RaportModificariPretPanel raportModificariPretPanel, Component theParentComponent) {
		this.panel = raportModificariPretPanel;
		this.component = theParentComponent;
	}

	@Override
	public final void mouseClicked(MouseEvent arg0) {
		
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) {
		
	}

	@Override
	public final void mouseExited(MouseEvent arg0) {
		
	}

	@Override
	public final void mousePressed(MouseEvent arg0) {
		int row = ((JTable)arg0.getSource()).rowAtPoint(arg0.getPoint());
		// rowAtPoint gives -1 when the press falls outside every row, for example below the last
		// row or on an empty table, and then no menu is shown.
		if (row == -1) {
			return;
		}
		final MovementRecord record = (MovementRecord)RaportModificariPretPanel.getTableModel(panel).getRow(row);
		// show the popup only when the left button is not pressed
		if ((arg0.getModifiers() & InputEvent.BUTTON1_MASK) <= 0) {
			final JPopupMenu menu = new JPopupMenu();
			JMenuItem deleteItem = new JMenuItem(AppUtils.identity(InterfaceStrings.sterge));
			menu.add(deleteItem);
			deleteItem.addActionListener(new DeletePriceModificationListener(this, menu, record));
			
			// The invoker is set to the panel's table, while the menu is placed on the event's
			// component at the press position.
			menu.setInvoker(RaportModificariPretPanel.getTable(panel));
			menu.show(arg0.getComponent(), arg0.getX(), arg0.getY());
		}
	}

	@Override
	public final void mouseReleased(MouseEvent arg0) {
		
	}
}
