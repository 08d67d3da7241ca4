/*
 * On each event, refills the note report panel's client model with the full client list fetched
 * from ClientManager.
 */
package unnamed;

import ro.ixsanix.restaurant.gui.reports.NoteReportPanel;

public final class ClientListReloader implements IntEventListener {

    private NoteReportPanel panel;

    public ClientListReloader(NoteReportPanel panel_) {
        this.panel = panel_;
    }

    @Override
    public final void onEvent() {
        panel.clientiModel.setItems(ClientManager.getInstance().getAllClients());
    }
}
