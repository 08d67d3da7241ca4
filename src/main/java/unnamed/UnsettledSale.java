/*
 * Plain data row with public fields; the numbers default to 0 and the names to null until they are
 * filled.
 */
package unnamed;

/**
 * One product of the report of sales not yet discharged from stock: the summed quantity, the
 * product and its category (shown as the unit of the line), and their ids.
 */
public class UnsettledSale {
    public double amount;
    public String productName;
    public String unitName;
    /** the product id */
    public int saleId;
    /** the category id */
    public int lineId;
}
