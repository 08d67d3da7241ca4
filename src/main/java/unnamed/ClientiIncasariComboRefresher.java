/*
 * Reloads the report's client combo model on each onEvent. It fetches the full client list from
 * the ClientManager singleton and passes it to setItems.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.reports.ClientiIncasariReport;

public final class ClientiIncasariComboRefresher implements IntEventListener {
    private ClientiIncasariReport report;

    public ClientiIncasariComboRefresher(ClientiIncasariReport report) {
        this.report = report;
    }

    @Override
    public final void onEvent() {
        ClientManager clientManager = ClientManager.getInstance();
        Vector clients = clientManager.getAllClients();
        ClientiIncasariReport.getClientsComboModel(report).setItems(clients);
    }
}
