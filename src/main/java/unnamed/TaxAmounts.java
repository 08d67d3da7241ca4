package unnamed;

/**
 * One detail line of the invoice profit report, per warehouse: the sale value without VAT, the
 * stock value and their margin.
 */
public final class TaxAmounts {
    public double saleValue;
    public double stockValue;
    public double margin;
}
