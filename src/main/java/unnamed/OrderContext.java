package unnamed;

/**
 * Holds a public, reassignable reference to the LivrariOrderPanel it was given.
 */
public final class OrderContext {
  public LivrariOrderPanel model;

  public OrderContext(LivrariOrderPanel model) {
    this.model = model;
  }
}
