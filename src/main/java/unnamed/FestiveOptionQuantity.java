/*
 * Public-field holder for one line number and its amount, with no behavior.
 */
package unnamed;

/**
 * One invoice line: its number and amount, summed by Totals.
 */
public final class FestiveOptionQuantity {
  public int lineNumber;
  public double amount;
}
