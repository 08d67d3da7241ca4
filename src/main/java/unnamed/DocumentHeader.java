/*
 * Carries the header fields of one document, such as totals, VAT, discount, change, status flags,
 * customer and cashier; getFormattedTimestamp renders the package-private timestamp with
 * DateFormats3.dashDateFormat.
 */
package unnamed;

import java.sql.Timestamp;

public final class DocumentHeader {
    public int documentNumber;
    public boolean printed;
    public int sequence;
    public int branch;
    public double totalAmount;
    public double vat;
    public double discount;
    public double change;
    public boolean cancelled;
    Timestamp timestamp;

    public String customer;
    public String paymentType;
    public int cashier;
    public String note;
    public boolean closed;

    public final String getFormattedTimestamp() {
        return DateFormats3.dashDateFormat.format(timestamp);
    }
}
