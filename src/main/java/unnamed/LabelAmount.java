/*
 * Pairs a text label with a numeric amount in public fields.
 */
package unnamed;

public final class LabelAmount {
  public String label;

  public double amount;

}
