/*
 * Replaces the panel's client list model items with every client that ClientManager returns, each
 * time the event fires.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class ClientListRefresher implements IntEventListener {
	private NoteReportPanel panel;

	public ClientListRefresher(NoteReportPanel panel_) {
		this.panel = panel_;
	}

	@Override
	public final void onEvent() {
		panel.clientiModel.setItems(ClientManager
				.getInstance().getAllClients());
	}
}
