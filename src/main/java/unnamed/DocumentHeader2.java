/*
 * Plain mutable record of one export document. Callers fill the public fields directly and append
 * lines in order through addLine.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * One outgoing document of the accounting export: an invoice, a receipt, or the receipts without
 * a fiscal code of one day merged into one (status counts them), with its lines.
 */
public final class DocumentHeader2 {
    public int id;
    public String number;
    public String series;
    public int clientId;
    public String fiscalCode;
    public String locationName;
    public Timestamp issueDate;
    public Timestamp dueDate;
    public ReceiptType receiptType;
    public int status;
    /**
     * Each header starts with an empty vector, so addLine never meets null unless a caller
     * replaces this public field.
     */
    public Vector<DocumentLine2> lines = new Vector<DocumentLine2>();

    public final void addLine(DocumentLine2 line) {
        lines.add(line);
    }
}
