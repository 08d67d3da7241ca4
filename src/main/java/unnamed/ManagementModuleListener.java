/*
 * On any action, opens the administration panel through AddressPicker, using the logic of the
 * deliveries panel it was built with.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

/**
 * "Administrare" on the deliveries screen: opens the administration, as the other front-office
 * screens do.
 */
public final class ManagementModuleListener implements ActionListener {
	/**
	 * Kept so logic is read when the button is pressed, not when the listener is built.
	 */
	private final LivrariMainPanel panel;

	public ManagementModuleListener(LivrariMainPanel panel, Component component) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		AddressPicker.showAdministrationPanel(this.panel.logic);
	}
}
