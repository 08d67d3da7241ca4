/*
 * Plain mutable holder that pairs a text label with a numeric amount.
 */
package unnamed;

public final class AmountEntry {
  public String label;
  public double amount;
}
