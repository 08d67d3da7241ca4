/*
 * A plain record of a stock's price, buy price, quantity and value, with two timestamp fields.
 */
package unnamed;

import java.sql.Timestamp;

public final class ValuationPoint {
    public int fisaId;
    public java.sql.Timestamp time;
    public double buyPrice;
    public double quantity;

    public Timestamp date;
    public int stockId;
    public double price;
    public double value;
}
