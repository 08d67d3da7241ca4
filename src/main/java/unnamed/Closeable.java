package unnamed;

import java.util.Vector;

import ro.ixsanix.utils.Client;

/**
 * A client's history: the notes left on its orders and cards, and its sold lines.
 */
public interface Closeable {
    public Vector<HistoryNote> getNotes(Client client);

    public Vector<ClientReportLine> getInvoiceLines(Client client);
}
