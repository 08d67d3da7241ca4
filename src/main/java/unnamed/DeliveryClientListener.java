/*
 * Lets the user pick a delivery address for the order's current client, then stores that client
 * and address on the order and reloads the order list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;
import ro.ixsanix.utils.Client;

final class DeliveryClientListener implements ActionListener {

	private LivrariOrderPanel owner;

	DeliveryClientListener(LivrariOrderPanel le) {
		this.owner = le;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		Client client = ClientManager.getInstance().getClientQuietly(owner.order.idClient);
		String adresa = LivrariMainPanel.getAddressChoice(client);
		// A null choice means no address was picked, so the order is left unchanged and nothing is
		// reloaded.
		if (adresa != null) {
			OrderManager.getInstance().updateClientAndAddress(owner.order, client.getId(), adresa);
			owner.main.loadOrders(owner.order, false, false);
		}
	}

}
