/*
 * Replaces the items of the panel's client combo model with all clients from ClientManager and
 * rebuilds the panel's map from client id to client using that same vector.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.utils.Client;

public final class ClientsReloader implements IntEventListener {
	private ListaRezervariPanel panel;

	public ClientsReloader(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onEvent() {
		Vector allClients = ClientManager.getInstance().getAllClients();
		ListaRezervariPanel.getClientsComboModel(panel).setItems(allClients);

		// The map is emptied before refilling so that stale clients drop out; a repeated id ends
		// up mapped to the later client.
		ListaRezervariPanel.getClientMap(panel).clear();

		for (Iterator iterator = allClients.iterator(); iterator.hasNext();) {
			Client client = (Client) iterator.next();
			ListaRezervariPanel.getClientMap(panel).put(Integer.valueOf(client.getId()), client);
		}
	}
}
