/*
 * A document header with number, type, status, series, dates, partner and receipt type; addLine
 * appends each line to a Vector in call order.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

public final class Document2 {

    int number;
    int documentType;
    int status;
    public String series;
    public Timestamp issueDate;
    public Timestamp dueDate;
    public String partnerName;
    String partnerCui;
    String partnerIban;
    ReceiptType receiptType;
    public Vector<DocumentLine2> lines = new Vector<>();

    public final void addLine(DocumentLine2 line) {
        this.lines.add(line);
    }
}
