package unnamed;

/**
 * One detail line of an invoice: base, VAT and total amounts.
 */
public final class TaxAmounts {
    public double base;
    public double vat;
    public double total;
}
