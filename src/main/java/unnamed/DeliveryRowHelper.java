/*
 * Feeds a one-column, read-only list in which each row is an Order2 turned into a single line of
 * text; the column index is never read and edits are dropped.
 */
package unnamed;

import java.util.Date;
import java.util.Vector;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * The one column of the delivery orders list: number, start time and delivery address.
 */
public final class DeliveryRowHelper implements RowTableModel {
	private final LivrariMainPanel panel;

	public DeliveryRowHelper(LivrariMainPanel panel) {
		this.panel = panel;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex, Vector data) {
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex, Vector data) {
		Order2 order = (Order2) data.elementAt(rowIndex);
		if (order == null)
			return null;
		// The start time is shown only when positive and is read as epoch milliseconds; an order
		// with id 17 started at 14:05 and no address reads "17  14:05  ".
		String time = order.startTime > 0 ? DateFormats3.hourMinuteFormat.format(new Date(order.startTime)) : "";
		return order.id + "  " + time + "  " + (order.adresaLivrare == null ? "" : order.adresaLivrare);
	}
}
