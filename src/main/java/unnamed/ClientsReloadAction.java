/*
 * Each event it receives runs IntrariClienti.reload on the clients view it was built with.
 */
package unnamed;

import ro.ixsanix.pontaj.gui.IntrariClienti;

public final class ClientsReloadAction implements IntEventListener {

	private IntrariClienti clients;

	public ClientsReloadAction(IntrariClienti clients) {
		this.clients = clients;
	}

	@Override
	public final void onEvent() {
		IntrariClienti.reload(clients);
	}

}
