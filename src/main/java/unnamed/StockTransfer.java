/*
 * Data holder for a transfer record with no constructor logic, so int and double fields start at
 * zero, booleans false, and references such as type, date and number null until set.
 */
package unnamed;

import java.sql.Timestamp;

/**
 * A plain data holder with public mutable fields; number is an Integer and so may be null.
 */
public final class StockTransfer {
    public String source;
    public int sourceId;
    public String destination;
    public int destinationId;
    public double totalCost;
    public double totalSale;
    public boolean fixedPurchasePrice;
    public ro.ixsanix.stocks.StockLogic.CONSUM_TRANSFER_TYPE type;

    public int id;
    public Timestamp date;
    public Integer number;
    public String code;
    public String name;
    public String note;
    public int quantity;
    public double value;
    public double price;
    public boolean printed;
    public int unitCount;
}
