/*
 * A data holder pairing a stock id and a warehouse id with a quantity.
 */
package unnamed;

public final class StockAllocation {
    public int stockId;
    public int warehouseId;
    public double quantity;
}
