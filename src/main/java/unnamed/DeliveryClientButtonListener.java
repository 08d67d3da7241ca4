/*
 * Opens the panel's client selection for the current caller id; the chosen client and delivery
 * address come back through the callback, which passes them on to panel.applyClient.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.utils.Client;

/**
 * The client button of the deliveries screen: picks (or adds) the client of the caller's phone
 * number and makes it the panel's client, with the delivery address chosen.
 */
public final class DeliveryClientButtonListener implements ActionListener {
	private final LivrariMainPanel panel;
	private final Component component;

	public DeliveryClientButtonListener(LivrariMainPanel panel, Component component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// _callerId is read when the button is pressed, so the number current at that moment is
		// used.
		this.panel.selectClientForOrder(new ClientNoteSetter() {
			@Override
			public void applyToClient(Client client, String address) {
				panel.applyClient(client, address);
			}
		}, this.panel._callerId, "", "", "", this.component, null);
	}
}
