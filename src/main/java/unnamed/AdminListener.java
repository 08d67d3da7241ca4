/*
 * Stateless listener; each press calls AddressPicker.showAdministrationPanel with the OrderManager
 * singleton.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Administrare" on the hotel screen: opens the order manager, as the other front-office screens
 * do.
 */
public final class AdminListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent event) {
		AddressPicker.showAdministrationPanel(OrderManager.getInstance());
	}
}
