package unnamed;

import java.sql.SQLException;
import java.util.Map;

import ro.ixsanix.utils.Client;

/**
 * Callback contract for order printing: one method builds a receipt title from promotion limits,
 * the other is called per printed item with the printer, client, user and a shared map of print
 * ids.
 */
public interface OrderPrintListener {
    void onOrderPrinted(PromoItem sl, String printerName, Client client, String screenName, int quantity, AppUser user, int printerId, Map<Integer, Integer> printIdMap) throws SQLException;

    String buildReceiptTitle(PromoLimits bon);
}
