/*
 * Pairs a label with an index. toString shows only the label.
 */
package unnamed;

public final class LabeledValue {
  public String label;
  public int index;

  @Override
  public final String toString() {
    return label;
  }
}
