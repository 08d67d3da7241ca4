/*
 * Mutable holder read and written through public fields; total is stored as given, not computed
 * here from quantity and unitPrice.
 */
package unnamed;

/**
 * One line of a stock correction document: the product, its quantity, unit price and value, its
 * code and the line id.
 */
public class CorrectionEntry {
    public String product;
    public double quantity;
    public double unitPrice;
    public double total;
    public String code;
    public int id;
}
