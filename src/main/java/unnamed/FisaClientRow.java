/*
 * Mutable record for one client-sheet line, shared by its table, print, export and popup code.
 */
package unnamed;

public final class FisaClientRow {
  public String name;
  public String reference;
  public String notes;
  public String code;
  public double amount;
  public double paid;
  public double balance;
  public double debt;
  public int count;
  public boolean active;
}
