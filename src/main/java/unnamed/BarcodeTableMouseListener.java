/*
 * Offers a one-item menu that deletes the barcode in the pressed table row.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

final class BarcodeTableMouseListener implements MouseListener {
	
	final BarcodePanel panel;
	final Component parent;
	
	BarcodeTableMouseListener(BarcodePanel panel, Component parent) {
		this.panel = panel;
		this.parent = parent;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {}

	@Override
	public final void mouseEntered(MouseEvent e) {}

	@Override
	public final void mouseExited(MouseEvent e) {}

	@Override
	public final void mousePressed(MouseEvent e) {
		JTable t = (JTable)e.getSource();
		int i = t.rowAtPoint(e.getPoint());
		// A press below the last row gives -1 and opens nothing.
		if(i == -1) {
		    return;
		}
		// Any press without the first button opens the menu; the row index is fixed at press time,
		// so the delete action removes whatever is at that index when it is chosen.
		if( (e.getModifiers() & e.BUTTON1_MASK) <= 0) {
			JPopupMenu menu = new JPopupMenu();
			JMenuItem item = new JMenuItem("Sterge cod");
			menu.add(item);
			item.addActionListener(new DeleteBarcodeListener(this, i));
			menu.setInvoker(panel.table);
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public final void mouseReleased(MouseEvent e) {}
}
