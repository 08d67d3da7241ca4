/*
 * Mutable record for one report line, read by the centralizator table, print and sheet code.
 */
package unnamed;

public final class CentralizatorRow {
  public String name;
  public String type;
  public String reference;
  public int count;
  public double total;
  public double paid;
  public double balance;
  public double debt;
}
