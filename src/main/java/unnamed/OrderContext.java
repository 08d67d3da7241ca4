package unnamed;

/**
 * Holds a public, reassignable reference to the TableOrderPanel it was given.
 */
public final class OrderContext {
  public TableOrderPanel model;

  public OrderContext(TableOrderPanel model) {
    this.model = model;
  }
}
