package unnamed;

import java.sql.Timestamp;

/**
 * A stock's price and value at one point in time.
 */
public final class ValuationPoint {
    public Timestamp date;
    public int stockId;
    public double price;
    public double value;
}
