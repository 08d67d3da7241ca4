/*
 * Callback invoked with the receipt number, amount, description, date and client of a payment.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

public interface ClientPaymentCallback {
    public void handle(String receiptId, double amount, String description,
        Date d, Client client);
}
