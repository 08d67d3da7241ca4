/*
 * Refreshes the panel's client: it looks up the client by the panel's current id, passes it to the
 * panel's addClient, stores the returned id as the current one and reloads comments.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;
import ro.ixsanix.utils.Client;

public final class ClientLookupListener implements ActionListener {

    private AccesFOPanel accesFOPanel;

    public ClientLookupListener(final AccesFOPanel accesFOPanel1) {
        accesFOPanel = accesFOPanel1;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        final Client client = ClientManager.getInstance().getClientQuietly(AccesFOPanel.getIdClient(accesFOPanel));
        AccesFOPanel.setIdClient(accesFOPanel, AccesFOPanel.addClient(accesFOPanel, client));
        // Runs after setIdClient so the comments follow the id just stored.
        AccesFOPanel.reloadComments(accesFOPanel, AccesFOPanel.getIdClient(accesFOPanel));
    }
}
