/*
 * Builds Movement objects from rows delivered cell by cell through ImportCallback. onItem stores
 * the cells it needs by column index. onStart turns the stored cells into an incoming-payment
 * movement and files it under the current account key in the shared movementsByAccount map.
 * onFinish clears the cells. The cells of a row must therefore arrive before onStart, and onFinish
 * must run before the next row. The account key comes from no column: onError sets it and it stays
 * until the next onError call, while the template supplies the fallback date and the reference
 * prefix.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class MovementParser implements ImportCallback {

    private String documentNumber;
    private Double sum;
    private Double secondarySum;
    private String rrn;
    private String bookingTime;
    private String bookingDate;
    private Double fee;
    private String accountKey;
    private Map movementsByAccount;
    private String description;
    private Movement template;

    public MovementParser(Map movementsByAccount, String description, Movement template) {
        this.movementsByAccount = movementsByAccount;
        this.description = description;
        this.template = template;
    }

    @Override
    public final void onItem(int rowIndex, int columnIndex, String value) {
        switch (columnIndex) {
            case 1:
                this.documentNumber = value;
                break;
            case 5:
                this.sum = Double.parseDouble(value);
                break;
            case 12:
                this.secondarySum = Double.parseDouble(value);
                break;
            case 10:
                this.fee = Double.parseDouble(value);
                break;
            case 7:
                this.bookingDate = value;
                break;
            case 8:
                this.bookingTime = value;
                break;
            case 11:
                this.rrn = value;
        }
    }

    @Override
    public final void onStart() {
        Movement bean = new Movement();
        // A null documentNumber makes the code end in the text "null", because string
        // concatenation prints null that way.
        bean.addInvoiceCode(this.description + this.documentNumber);
        bean.type = MovementType.INCASARE_OP;
        bean.partnerIban = null;
        // Date and time are joined with one space; if either is missing the text contains "null",
        // parsing fails, and the template's date is kept.
        String dateTime = this.bookingDate + " " + this.bookingTime;
        Date paymentDate = this.template.date;
        try {
            paymentDate = DateFormats3.slashDateTimeFormat.parse(dateTime);
        }
        catch (ParseException ex) {
        }
        // A row with no sum produces no movement at all, and the Movement built above is
        // discarded.
        if (this.sum != null) {
            bean.sum = this.sum;
            bean.date = paymentDate;
            // The template reference, account key and rrn are joined by underscores: template
            // "R1", key "A7" and rrn "123" give "R1_A7_123".
            bean.ourReference = this.template.ourReference + "_" + this.accountKey + "_" + this.rrn;
            bean.transactionDescription =
                    "Factura: " + this.accountKey + " RRN: " + this.rrn + " - ID: " + this.documentNumber;
            // secondarySum and fee stay 0.0 unless their cells were seen.
            if (this.secondarySum != null) {
                bean.secondarySum = this.secondarySum;
            }
            if (this.fee != null) {
                bean.fee = this.fee;
            }
            Movement movement = bean;
            MovementParser instance = this;
            List list;
            // The list for an account key is created on first use, so all movements for one key
            // gather in one list in row order.
            if ((list = (List) instance.movementsByAccount.get(instance.accountKey)) == null) {
                list = new ArrayList();
                instance.movementsByAccount.put(instance.accountKey, list);
            }
            list.add(movement);
        }
    }

    @Override
    public final void onFinish() {
        this.documentNumber = null;
        this.sum = null;
        this.secondarySum = null;
        this.bookingDate = null;
        this.bookingTime = null;
        this.rrn = null;
    }

    @Override
    public final void onError(String accountKey) {
        // Only records the account key that later rows are filed under; nothing else happens here.
        this.accountKey = accountKey;
    }

    @Override
    public final void onCancel() {
    }
}
