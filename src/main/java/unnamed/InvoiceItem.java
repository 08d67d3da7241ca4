package unnamed;

/**
 * A product line handed to the invoice dialog: the product (in productId, or in maxStock when it
 * comes from an order), quantity, unit price, cost, line total value, a description and the
 * warehouse it leaves from.
 */
public class InvoiceItem {
    public int productId;
    /** Product id of a line built from an order. */
    public int maxStock;
    public double quantity;
    public double price;
    public double cost;
    public double totalValue;
    public String description;
    public Warehouse parent;
}
