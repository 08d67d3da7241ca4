package unnamed;

/**
 * Told by the fiscal printer side which pending orders to drop: an order id it accepts is marked
 * as not fiscal (and may then leave the printing queue).
 */
public interface OrderFilter {

    /**
     * Marks the order as not fiscal; true when the change was saved.
     */
    public boolean setNotFiscalSafe(int orderId);
}
