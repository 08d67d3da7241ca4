/*
 * Mouse listener on the invoice items table. On a press it offers a popup with edit and delete
 * entries for the row under the pointer. The menu appears only when the panel has no invoice, the
 * invoice status is 1, 2 or 6, or global editing is allowed. Each entry gets its own listener,
 * which keeps the row index and this adapter and reaches the panel through it.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.facturi.gui.AddFacturaPanel;

public final class TableMouseAdapter implements MouseListener {
	/**
	 * Package-visible so the menu listeners can reach the panel.
	 */
	final AddFacturaPanel panel;
	
	public TableMouseAdapter(AddFacturaPanel addFacturaPanel) {
		panel = addFacturaPanel;
	}
	
	@Override
	public final void mouseExited(MouseEvent mouseevent) {}

	@Override
	public final void mouseEntered(MouseEvent mouseevent) {}

	@Override
	public final void mouseReleased(MouseEvent e) {
	}
	
	@Override
	public final void mousePressed(MouseEvent e) {
		JTable table = (JTable) e.getSource();
	    Point p = e.getPoint();
	    // rowAtPoint gives -1 when the press falls below the last row, and that -1 is passed to
	    // both listeners.
	    int row = table.rowAtPoint(p);
	    if (AddFacturaPanel.getFactura(panel) == null || (AddFacturaPanel.getFactura(panel).status == 1) || (AddFacturaPanel.getFactura(panel).status == 2)
	    		|| AddFacturaPanel.getFactura(panel).status == 6 || AddFacturaPanel.isAllowEditGlobal(panel)) {
	    	JPopupMenu pMenu = new JPopupMenu();
		    JMenuItem modificaItem = new JMenuItem(InterfaceStrings.modifica);
		    modificaItem.addActionListener(new EditProductListener(this,pMenu, row));
		    JMenuItem stergeItem = new JMenuItem(InterfaceStrings.sterge);
		    stergeItem.addActionListener(new DeleteProductListener(this, pMenu, row));
		    
		    pMenu.add(modificaItem);
		    pMenu.add(stergeItem);
		    pMenu.setInvoker(AddFacturaPanel.getTable(panel));
	
		    // Shown on press with no button check, so any mouse button opens the menu.
		    pMenu.show(e.getComponent(), e.getX(), e.getY());
	    }
	}

	@Override
	public final void mouseClicked(MouseEvent e) {}
}
