/*
 * Mutable group record with public fields; code plays no part in display or equality.
 */
package unnamed;

/**
 * Id and label pair whose toString returns the label for combo display.
 */
public final class ClientGroup {
  public int id;
  public String label;
  public String code;

  @Override
  public final String toString() {
    return label;
  }

  /**
   * Equality uses only id; hashCode is not overridden.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == null || ! (o instanceof ClientGroup)) return false;
    ClientGroup other = (ClientGroup) o;
    // Two groups with the same id but different labels compare equal.
    if (other.id == id) {
      return true;
    } else {
      return false;
    }
  }
}
