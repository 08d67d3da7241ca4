/*
 * Mutable holder of public double fields; the constructor sets the four edge fields to zero, which
 * Java already does for fields.
 */
package unnamed;

/**
 * A stock's quantities: in stock, in firm orders and ordered. The four edge fields start at 0.0
 * and nothing reads them.
 */
public final class StockOrderQuantities {
    public double stock;
    public double firmOrders;
    public double ordered;

  public double left;
  public double top;
  public double right;
  public double bottom;

  public StockOrderQuantities() {
    bottom = 0.0;
    left = 0.0;
    top = 0.0;
    right = 0.0;
  }
}
