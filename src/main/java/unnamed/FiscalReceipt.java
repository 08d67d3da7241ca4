/*
 * Collects the parts of one receipt for an order. Sale and comment requests share one Vector, so
 * their relative order is kept, while payments and subtotals have Vectors of their own. Comments
 * are wrapped as FiscalTextCommand and subtotal amounts as SubtotalRequest, so callers pass plain
 * values.
 */
package unnamed;

import java.util.Vector;

public final class FiscalReceipt extends FiscalBase {
    public static final long serialVersionUID = 100L;
    public Vector salesAndComments;
    public Vector<PaymentRequest> payments;
    public Vector subtotals;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean printing;

    public FiscalReceipt(int idOrder) {
        this.salesAndComments = new Vector();
        this.payments = new Vector<PaymentRequest>();
        this.subtotals = new Vector();
        this.printing = false;
        this.idOrder = idOrder;
    }

    public final void addSale(SaleCommand sale) {
        this.salesAndComments.add(sale);
    }

    public final void addComment(String text) {
        FiscalTextCommand comment = new FiscalTextCommand(text);
        this.salesAndComments.add(comment);
    }

    public final void addPayment(PaymentRequest payment) {
        this.payments.add(payment);
    }

    public final void addSubtotal(double amount) {
        this.subtotals.add(new SubtotalRequest(amount));
    }

    @Override
    public final String toString() {
        // Leaves out the subtotals and the printing flag.
        return new StringBuilder().append("\nMercuryFiscalReceiptImpl {\n\tsalesAndComments=")
                .append(this.salesAndComments).append(",\n\tpayments=").append(this.payments).append("\n}")
                .toString();
    }
}
