package unnamed;

/**
 * One line of the corrections report (table corrections, see OrderManager.getCorrections): who
 * corrected, who approved it, when, which product, how much and its value.
 */
public final class CorrectionRow {
    /** The waiter who made the correction. */
    public String user;
    /** The supervisor who approved it. */
    public String supervisor;
    /** ppu * quantity. */
    public double value;
    /** The correction's date, already formatted. */
    public String date;
    public String productName;
    public double quantity;
    /** The price per unit, value / quantity. */
    public double unitPrice;
    /** The explanation given for the correction, when known. */
    public String reason;

    public CorrectionRow(String user, String supervisor, double value, String date, String productName, double quantity) {
        this.user = user;
        this.supervisor = supervisor;
        this.value = value;
        this.date = date;
        this.productName = productName;
        this.quantity = quantity;
        this.unitPrice = quantity != 0 ? value / quantity : 0;
    }
}
