/*
 * Each event runs IntrariClienti.reload on the clients view, the same work ClientsReloadAction
 * does.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.IntrariClienti;

public final class ClientsUpdateAction implements IntEventListener {

	private IntrariClienti clients;

	public ClientsUpdateAction(IntrariClienti clients) {
		this.clients = clients;
	}

	@Override
	public final void onEvent() {
		IntrariClienti.reload(clients);

	}

}
