/*
 * Plain record of one product line.
 */
package unnamed;

/**
 * A product line of an online shop's movements: the product, quantity, line total value and a
 * description.
 */
public class InvoiceItem {
    public int productId;
    public double quantity;
    public double totalValue;
    public String description;
}
