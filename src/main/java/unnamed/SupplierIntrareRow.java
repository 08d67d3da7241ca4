/*
 * Holds one supplier-entry row: identifying strings, six plain amounts, optional paid and due
 * amounts, and a status code.
 */
package unnamed;

public final class SupplierIntrareRow {
    public String supplier;
    public String invoiceNumber;
    public String documentNumber;
    public String documentSeries;
    public double net;
    public double vat;
    public double gross;
    public double discount;
    public double deductible;
    public double total;
    public Double paidAmount;
    public Double dueAmount;
    public int status;

    public SupplierIntrareRow() {
        super();
    }

    /**
     * Returns the paid amount formatted by AppUtils.formatFixed, or "-" when it is null.
     * getDueText follows the same rule for the due amount.
     */
    public final String getPaidText() {
        if (paidAmount != null) {
            return AppUtils.formatFixed(paidAmount.doubleValue());
        } else {
            return "-";
        }
    }

    public final String getDueText() {
        if (dueAmount != null) {
            return AppUtils.formatFixed(dueAmount.doubleValue());
        } else {
            return "-";
        }
    }
}
