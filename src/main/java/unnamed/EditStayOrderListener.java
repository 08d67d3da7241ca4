/*
 * Opens a stay's order for editing. It builds a HotelOrderPanel with the shared OrderManager and
 * config, then loads the room's table and the stay's order. After checking that a user is logged
 * in, it shows the panel in a modal dialog and afterwards reloads the reservations report. Every
 * early exit happens before the dialog opens, and in those cases the report is not reloaded.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.gui.hotel.HotelCamerePanel;
import ro.ixsanix.restaurant.gui.touch2.TouchMain2;
import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

/**
 * Popup action that opens the order of an existing stay in a modal dialog, then reloads the
 * reservations panel.
 */
final class EditStayOrderListener implements ActionListener {
	private JPopupMenu popupMenu;

	private ReservationRow room;

	private ReservationSlot stay;

	private ReservationMouseHandler reservationsTab;

	EditStayOrderListener(ReservationMouseHandler reservationsTab, JPopupMenu popupMenu, ReservationRow room,
			ReservationSlot stay) {
		this.reservationsTab = reservationsTab;
		this.popupMenu = popupMenu;
		this.room = room;
		this.stay = stay;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Hide the popup first so it does not stay painted behind the modal dialog.
		popupMenu.setVisible(false);

		Vector<ReservationRow> single = new Vector<ReservationRow>();

		single.add(room);

		HotelCamerePanel hCamerePanel = new HotelCamerePanel();
		HotelOrderPanel hPanel = new HotelOrderPanel(OrderManager.getInstance(), hCamerePanel, AppConfig3.getInstance(),
				TouchMain2.orderCategories, TouchMain2.tableCodePrefix);

		RestaurantTable pt = null;

		// The room's children field is used as the table id for the lookup.
		int roomId = room.children;

		int id = stay.extraInfo.orderId;

		// A stay with no positive order id has no order to edit, so nothing opens.
		if (id <= 0) {
			return;
		}

		// The table lookup and loadOrder run before the login check, so both happen even when no
		// user is logged in.
		pt = OrderManager.getInstance().findTableSafe(Integer.valueOf(roomId));

		Order2 order = OrderManager.getInstance().loadOrder(id);

		UserRecord currentUser = reservationsTab.panel.mainPanel.cazariReport.userLoggedIn;

		if (currentUser == null) {
			// Without a logged-in user, an error dialog is shown on the panel's parent and nothing
			// else opens.
			LoggerFactory$1.errorDialog(reservationsTab.panel.parent, InterfaceStrings.neautentificat,
					InterfaceStrings.nuPotContinua);

			return;
		}

		// Runs only after a logged-in user is confirmed, so the panel never gets a null user.
		hPanel.setTableOrder(pt, AppUser.of(currentUser), order);

		// The dialog is parented to the main frame.
		JDialog jdialog = LoggerFactory$1.getJDialog(hPanel, SwingUtils.mainFrame, "Modifica Cazare", 1.5);

		jdialog.pack();

		// Blocks until the dialog closes, so the refresh below sees the edited order.
		jdialog.setVisible(true);

		reservationsTab.panel.loadReport();
	}
}
