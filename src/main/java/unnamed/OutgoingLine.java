/*
 * Holds one outgoing line's values, filled and read directly by other code; quantity is a whole
 * number, while amount, tax and discount are doubles.
 */
package unnamed;

import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic;

/**
 * Plain data holder for one order line; fields are public and carry no checks.
 */
public final class OutgoingLine {
    public Timestamp date;
    public String unit;
    public int quantity;
    public String description;
    public String code;
    public double amount;
    public double tax;
    public double discount;
    public StockLogic.COMANDA_TYPE type;
    public String barcode;
}
