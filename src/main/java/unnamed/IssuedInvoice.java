/*
 * Plain data holder for one issued invoice: client and header fields, amount, VAT and total, and
 * the tax lines and payments. The lines and payments vectors start empty, while orders stays null
 * until a caller assigns it. IssuedInvoiceDateComparator sorts these objects by issueDate.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

/**
 * Invoice total with its tax lines and payments.
 */
public final class IssuedInvoice {

    public int id;
    public int clientId;
    public String clientName;
    /** CNP of a natural person client, CUI of a company. */
    public String clientCode;
    public Timestamp issueDate;
    public Timestamp dueDate;
    public String series;
    public int number;
    public double amount;
    public double vat;
    public double total;
    public int status;
    public String typedNumber;
    public String autoNumber;
    public String receiptCode;
    public int companyId;
    public String paymentDetails;
    /** Orders billed on this invoice. */
    public Vector orders;

    public int getClientId() {
        return clientId;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Series followed by number, for example "FX17".
     */
    public String getReceiptKey() {
        // String concatenation turns a null series into the text "null", so a null series with
        // number 17 gives "null17".
        return series + number;
    }

    public Vector<TaxEntry> lines = new Vector<>();

    public Vector<PaymentEntry> payments = new Vector<>();
}
