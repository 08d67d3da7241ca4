package unnamed;

import java.sql.Timestamp;

/**
 * Plain record of a stock movement, and warehouseId may be null.
 */
public final class StockRecord {
    public String label;
    public Timestamp date;
    public int stockId;
    public String reference;
    public double cost;
    public int quantity;
    public Integer warehouseId;
}
