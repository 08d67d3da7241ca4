/*
 * Immutable pair of strings whose toString returns only second, so a list or combo showing it
 * shows the name while first stays available.
 */
package unnamed;

/**
 * A generic attribute definition (generic_attributes_definition): its id (first) and name
 * (second).
 */
public final class PriceTagAttribute {
  public final String first;
  public final String second;

  public PriceTagAttribute(String first, String second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public String toString() {
    // A null second makes toString return null.
    return second;
  }
}
