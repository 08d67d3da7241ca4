package unnamed;

/**
 * An account type of the clients (cont): its id, its label and the product billed on it.
 */
public class IdentifiedItem {
  public int id;
  public String label;
  public int productId;

  @Override
  public String toString() {
    return label;
  }

  /**
   * Equality uses only id, and hashCode returns that same id, so two items with the same id and
   * different labels are equal and hash alike.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof IdentifiedItem && ((IdentifiedItem) o).id == id;
  }

  @Override
  public int hashCode() {
    return id;
  }
}
