/*
 * Holds one order line: the raw message bytes it came from, a name, price and quantity for a
 * product, or a percent for other item types, plus status flags and an error count. Cloning gives
 * the copy its own rawMessage array.
 */
package unnamed;

import java.io.Serializable;

public final class OrderItem implements Serializable, Cloneable
{

    public static final long serialVersionUID = 5315623375743308372L;

    byte[] rawMessage;
    private String Name;
    double Price;
    double Quantity;
    double percent;
    ItemType itemType;
    boolean sentToEcr;
    boolean confirmedByEcr;
    String source;
    int errCount;
    private boolean lastCommand;




    public OrderItem (byte[] code, String name, final double price, final double quantity, String source)
    {
        this.rawMessage = code;
        Name = name;
        Price = price;
        Quantity = quantity;
        this.itemType = ItemType.PRODUCT;
        this.source = source;
    }

    public OrderItem (byte[] code, final double pct, ItemType type, String source)
    {
        this.rawMessage = code;
        percent = pct;
        Name = "";
        Quantity= 1;
        this.itemType = type;
        this.source = source;
    }

    /**
     * Quantity is set to 1 and name to empty, while price and percent keep their default of 0.
     */
    public OrderItem (byte[] code, ItemType type, String source)
    {
        this.rawMessage = code;
        Name = "";
        Quantity = 1;
        this.itemType = type;
        this.source = source;
    }

    /**
     * Returns the source given at construction, not the name or price.
     */
    public final String toString()
    {
        return source;
    }

    /**
     * Object.clone copies every field shallowly, then the copy gets its own rawMessage array; if
     * cloning fails the exception is logged and null is returned.
     */
    protected final OrderItem cloneMessage()
    {
        OrderItem cloned = null;
        try
        {
            cloned = (OrderItem) super.clone();
            cloned.rawMessage = rawMessage.clone ();
        }
        catch (CloneNotSupportedException e)
        {
            AppLogger.logException(this, e);
        }
        return cloned;
    }

    public final void incrementErrCount()
    {
        errCount ++;
    }

    protected final Object clone()
    {
        return cloneMessage ();
    }
}
