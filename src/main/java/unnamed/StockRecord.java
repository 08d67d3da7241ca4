/*
 * A plain record of one stock line, with lot, supplier, warehouse and price data; warehouseId is
 * an Integer, so it can hold null.
 */
package unnamed;

import java.sql.Timestamp;

public final class StockRecord {
    public int fisaId;
    public double buyPrice;
    public double available;
    public String barcode;
    public String supplierName;
    public int lotId;
    public String warehouseName;

    public String label;
    public Timestamp date;
    public int stockId;
    public String reference;
    public double cost;
    public int quantity;
    public Integer warehouseId;
}
