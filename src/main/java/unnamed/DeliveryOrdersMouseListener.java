/*
 * Reacts on mouse press rather than on click, so an order opens as soon as the button goes down.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * A click on a delivery order of the list opens it in the order panel.
 */
public final class DeliveryOrdersMouseListener extends MouseAdapter {
	private final LivrariMainPanel panel;

	public DeliveryOrdersMouseListener(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		int row = ((JTable) e.getSource()).rowAtPoint(e.getPoint());
		// rowAtPoint gives -1 below the last row, and such a press is ignored.
		if (row == -1) {
			return;
		}
		Object item = this.panel.tm.data.elementAt(row);
		// Empty slots and anything that is not an Order2 are skipped.
		if (item instanceof Order2) {
			this.panel.showOrder((Order2) item, false, false);
		}
	}
}
