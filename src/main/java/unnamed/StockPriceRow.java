/*
 * A plain record of a named item's cost, price and value.
 */
package unnamed;

public final class StockPriceRow {
    public String name;
    public double cost;
    public double price;
    public double value;
}
