package unnamed;

/**
 * One invoice line: its number and amount, summed by Totals.
 */
public final class InvoiceLine2 {
  public int lineNumber;
  public double amount;
}
