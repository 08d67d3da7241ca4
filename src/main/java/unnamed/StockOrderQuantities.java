package unnamed;

/**
 * Four edges of a rectangle, all starting at 0.0.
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
