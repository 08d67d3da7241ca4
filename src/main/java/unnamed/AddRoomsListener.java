/*
 * Links further bookings to the current hotel order. It first checks that the order has sale
 * lines, then offers every active booking except the current one, with the rooms already in
 * owner.camereMultiple passed in as booked. After the dialog it saves the chosen rooms and
 * refreshes the waiter, the table and the order table.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

final class AddRoomsListener implements ActionListener {

	private HotelOrderPanel owner;
	private JPanel panel;

	AddRoomsListener(HotelOrderPanel owner, JPanel panel) {
		this.owner = owner;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// Counts the order's sale lines in the current cumulat view; zero stops the action before
		// any booking list is loaded.
		int products = owner.logic.querySortedSales(owner.order.id, owner.cumulat, -1, new LooseItemFinder(), owner.clientFilter1).size();
		if (products <= 0) {
			LoggerFactory$1.errorDialog(panel, "Camera curenta nu are nici un serviciu.", InterfaceStrings.nuPotContinua);
			return;
		}
		Vector<BookingRow> rooms = CalendarService.getInstance().listActiveBookings(-1);
		// The current booking is taken out of both lists so it is never offered for linking to
		// itself.
		rooms.remove(owner.currentRezervareBean);
		Vector<BookingRow> booked = new Vector<>();
		// Copied into a new Vector, so removing the current booking below leaves
		// owner.camereMultiple as it is.
		for (BookingRow room : owner.camereMultiple) {
			booked.add(room);
		}
		booked.remove(owner.currentRezervareBean);
		SelectionPanel panel1 = new SelectionPanel(rooms, booked);
		LoggerFactory$1.getJDialogOKButton(new JScrollPane(panel1), SwingUtils.mainFrame, "Adaugam camerele", 1.05).setVisible(true);
		// Read after setVisible returns, once the user has closed the dialog.
		Vector selected = panel1.selectedItems;
		if (selected.size() <= 0) {
			LoggerFactory$1.errorDialog(panel, "Nu ati ales nici o camera. Daca ati gresit repetati.", InterfaceStrings.nuPotContinua);
		}
		owner.saveLinkedRooms(selected);
		owner.setTableWaiter(owner.table, owner.waiter);
		owner.reloadOrderTable();
	}
}
