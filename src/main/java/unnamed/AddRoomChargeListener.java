/*
 * Asks for confirmation, then calls CalendarService.refreshStatuses with the configured
 * hotelAddProductAtInchidereZiHoteliera flag and reports the outcome in a dialog. A false result
 * shows an error asking to fix the displayed errors, and true shows success.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class AddRoomChargeListener implements ActionListener {
	private ListaRezervariPanel panel;

	public AddRoomChargeListener(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// If the confirmation is declined, the handler ends with no service call and no dialog.
		if (LoggerFactory$1.confirmDialog(ListaRezervariPanel.getParentComponent(panel),
				"Adaugam produsul cazare pentru toate camerele ocupate", InterfaceStrings.confirmare)) {
			if (!CalendarService.getInstance().refreshStatuses(
					AppConfig3.getInstance().hotelAddProductAtInchidereZiHoteliera)) {
				LoggerFactory$1.errorDialog(ListaRezervariPanel.getParentComponent(panel), "Reparati erorile afisate",
						InterfaceStrings.nuPotContinua);
			} else {
				LoggerFactory$1.okDialog(ListaRezervariPanel.getParentComponent(panel),
						InterfaceStrings.operatieExecutata, InterfaceStrings.succes);
			}
		}
	}
}
