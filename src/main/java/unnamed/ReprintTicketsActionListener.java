/*
 * Popup-menu action that prints a tombola lot's tickets again. After the user confirms and
 * authenticates at the configured level, it looks up the lot's client and location and passes them
 * to printTicket, along with the current tombola name and the lot's amount, print date and
 * quantity.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JPopupMenu;

import ro.ixsanix.utils.Client;

final class ReprintTicketsActionListener implements ActionListener {

	private TombolaLot lot;
	private JPopupMenu menu;

	private TombolaRowPopupListener owner;

	ReprintTicketsActionListener(TombolaRowPopupListener owner,
			TombolaLot lot, JPopupMenu menu) {
		this.owner = owner;
		this.lot = lot;
		this.menu = menu;
	}

	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.confirmDialog(owner.component, "Retiparim",
				InterfaceStrings.confirmare)) {
			// A null result from authenticate means authentication failed, and the error dialog
			// below is shown instead.
			if (AuthService.getInstance().authenticate(
					SwingUtils.mainFrame, AppConfig3.getInstance().authLevel) != null) {
				int clientId;
				Client client = ClientManager.getInstance()
						.getClientQuietly(clientId = lot.clientId);
				int extraId;
				// The location is looked up by the lot's lotId.
				Locatie sAuxConfig = OrderManager.getInstance().findLocation(
						extraId = lot.lotId);
				ClientManager manager = ClientManager.getInstance();
				String tombolaName;
				int value;
				Date date;
				int quantity;
				Locatie sliceConfig;
				Date date2;
				int value2;
				Client lotClient;

				lotClient = client;
				// The tombola name comes from the current configuration, not from the lot, while
				// the date reused is the lot's original print date.
				tombolaName = AppConfig3.getInstance().tombolaCurentaName;
				value = lot.amount;
				date = lot.printDate;
				quantity = lot.quantity;
				sliceConfig = sAuxConfig;
				date2 = date;
				value2 = value;
				Client client2 = lotClient;
				String string = tombolaName;
				ClientManager clientManager = manager;
				try {
					clientManager.printTicket(string, client2, value2, date2,
							sliceConfig, quantity);
					if (false) {
					    throw (SQLException) null;
					}
				} catch (SQLException e1) {
					AppLogger.logException(clientManager, e1);
				} finally {
					try {
						clientManager.sessionManager.commit();
					} catch (SQLException e2) {
						AppLogger.logException(clientManager, e2);
					}
					clientManager.sessionManager.close();
				}
			} else {
				LoggerFactory$1.errorDialog(owner.component,
						InterfaceStrings.neautentificat,
						InterfaceStrings.nuPotContinua);
			}
			menu.setVisible(false);
		}
	}
}
