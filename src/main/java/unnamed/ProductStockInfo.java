/*
 * Plain holder of five stock figures as public doubles, with no logic linking them; callers fill
 * and read them directly.
 */
package unnamed;

/**
 * A stock's quantity in stock, what firm and temporary orders will bring in and take out, the
 * quantity still available and the total on orders.
 */
public final class ProductStockInfo {
    public double stock;
    public double incoming;
    public double outgoing;
    public double available;
    public double totalOrders;
}
