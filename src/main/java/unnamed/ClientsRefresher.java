/*
 * Reloads every client from ClientManager into the panel's client combo model, then rebuilds the
 * panel's id-to-client map from the same vector, so both hold one list.
 */
package unnamed;

import java.util.Iterator;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;
import ro.ixsanix.utils.Client;

public final class ClientsRefresher implements IntEventListener {
	private ListaRezervariPanel panel;

	public ClientsRefresher(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onEvent() {
		Vector allClients = ClientManager.getInstance().getAllClients();

		ListaRezervariPanel.getClientsComboModel(panel).setItems(allClients);

		// The map is cleared first so that clients no longer returned disappear; if an id repeats,
		// the last client iterated is kept.
		ListaRezervariPanel.getClientMap(panel).clear();

		for (Iterator iterator = allClients.iterator(); iterator.hasNext();) {
			Client client = (Client) iterator.next();

			ListaRezervariPanel.getClientMap(panel).put(Integer.valueOf(client.getId()), client);
		}
	}
}
