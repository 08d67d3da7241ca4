/*
 * Interface for client history sources. Implementers supply notes and invoice lines, while
 * getBalance has a default that sums product rows from OrderManager.
 */
package unnamed;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.utils.Client;

/**
 * A client's history: the notes left on its orders and cards, and its sold lines.
 */
public interface Closeable {
    public Vector<HistoryNote> getNotes(Client client);

    public Vector<ClientReportLine> getInvoiceLines(Client client);

    /** The value of the client's sold lines from the given date onward. */
    public default double getBalance(Client client, Date since) {
        Hashtable filters = new Hashtable();
        filters.put(LabelConstants.startLabel, since);
        // The end bound is a far-future timestamp, so the range has no practical upper limit.
        filters.put(LabelConstants.stopLabel, DateUtils.futureTimestamp());
        filters.put("client_pf", client);
        double total = 0;
        // Adds each row's price field once; when no rows match, the result is 0.
        for (Product3 row : OrderManager.getInstance().getProductRows(filters, false, -1)) {
            total += row.price;
        }
        return total;
    }
}
