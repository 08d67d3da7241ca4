/*
 * Applies a client picked in a dialog to the panel's order. It makes sure an order exists through
 * ensureOrder, stores the client id and address through the panel's logic, then redraws the client
 * text.
 */
package unnamed;

import java.awt.Component;

import ro.ixsanix.utils.Client;

/**
 * Client chosen for the order of a LivrariOrderPanel (delivery): the client and the delivery address
 * are set on the order (created if needed) and the client text is refreshed. A cancelled choice
 * (null client) leaves the order as it is.
 */
final class ClientAssignCallback implements ClientNoteSetter {
    private final LivrariOrderPanel panel;
    private final Component component;

    ClientAssignCallback(final LivrariOrderPanel panel, final Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void applyToClient(final Client client, final String address) {
        // The return comes before ensureOrder, so a cancelled choice never creates an order.
        if (client == null) {
            return;
        }
        Order2 order = panel.ensureOrder();
        // updateClientAndAddress never gets a null address; a null one is passed as empty text.
        panel.logic.updateClientAndAddress(order, client.getId(), address == null ? "" : address);
        panel.refreshClientText();
    }
}
