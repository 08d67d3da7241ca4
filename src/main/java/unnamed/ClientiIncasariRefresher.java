/*
 * On every event it loads all clients from the ClientManager singleton. They are handed to the
 * report's client combo model through setItems.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;

public final class ClientiIncasariRefresher implements IntEventListener {
    private ClientiIncasariReport report;

    public ClientiIncasariRefresher(ClientiIncasariReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        ClientManager clientManager = ClientManager.getInstance();
        Vector clients = clientManager.getAllClients();
        ClientiIncasariReport.getClientsComboModel(report).setItems(clients);
    }
}
