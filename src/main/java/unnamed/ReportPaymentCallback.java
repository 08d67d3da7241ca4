/*
 * Turns a client payment into a notification. NirManager builds the payment map with an empty last
 * value, the client's id is added under "id_client_key", and the map goes to the shared registry's
 * listeners with code 98.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

import ro.ixsanix.utils.Client;

final class ReportPaymentCallback implements ClientPaymentCallback {

    @Override
    public final void handle(String invoiceLabel, double amount, String description, Date paymentDate, Client client) {

        NirManager.getInstance();
        // client must not be null, since both its toString and its getId are called.
        Map<String, Object> context = NirManager.buildPaymentMap(invoiceLabel, description, paymentDate, amount, client.toString(), "");

        context.put("id_client_key", client.getId());

        SharedListenerRegistry.getInstance().notifyObjectListeners(98, context);
    }
}
