/*
 * Adds two totals after the base calculation: markupTotal is unitMargin times unitCost, and
 * netTotal is that minus markupAmount.
 */
package unnamed;

public final class InventoryRow extends FestiveRow {
  public double markupTotal;
  public double netTotal;

  @Override
  public final void recalculate() {
    super.recalculate();
    markupTotal = unitMargin * unitCost;
    netTotal = markupTotal - markupAmount;
  }
}
