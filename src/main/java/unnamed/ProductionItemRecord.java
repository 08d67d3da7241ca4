/*
 * Abstract base of the production input and output records; all fields are public and set by
 * callers, and reference points to a StockLot.
 */
package unnamed;

public abstract class ProductionItemRecord {

  public int code;
  public int index;
  /**
   * Starts at -1; printed starts false.
   */
  public int parentIndex = -1;
  public int kind;
  public double amount;
  public boolean printed = false;
  public StockLot reference;

  public ProductionItemRecord() {
  }

}
