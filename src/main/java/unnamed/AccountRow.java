/*
 * Plain mutable holder pairing an amount and description with an IdentifiedItem account.
 */
package unnamed;

public final class AccountRow {
  public double amount;
  public String description;
  public IdentifiedItem account;
}
