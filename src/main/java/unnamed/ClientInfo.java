package unnamed;

import java.sql.Timestamp;

/**
 * Quantity and date for one document line.
 */
public final class ClientInfo {
    public int documentId;

    public int lineNumber;
    public double quantity;
    public Timestamp date;
    public String reference;
    public String note;
    /** Client account entry (cont client) fields, as read by ClientiDao.readContEntry. */
    public int accountType;
    public int clientId;
    public double amount;
    public String details;
    public String codSync;
}
