/*
 * Holds one festive table row. It keeps input fields such as quantity, ratio, ratio2 and unitCost,
 * and derived amounts that only change when recalculate runs. InventoryRow extends it and reads
 * the protected fields.
 */
package unnamed;

public class FestiveRow {
  public int id;
  public String name;
  public double quantity;
  public double roundedQuantity;
  public double ratio;
  public double amount;
  public double ratio2;
  public double difference;
  public double roundedAmount2;
  public double roundedDifference;
  public double residual;
  public double amount2;
  public double roundedAmount1;
  protected double unitCost;
  protected double unitMargin;
  protected double markupAmount;

  public final double getUnitCost() {
    return unitCost;
  }

  public final void setUnitCost(double unitCost) {
    this.unitCost = unitCost;
  }

  public final double getUnitMargin() {
    return unitMargin;
  }

  public final double getMarkupAmount() {
    return markupAmount;
  }

  /**
   * Derives amounts from the exact quantity and from the quantity rounded to 3 decimals. Example:
   * quantity 2.0004, ratio 5, ratio2 6 and unitCost 4 give roundedAmount1 10 and roundedAmount2
   * 12. That makes roundedDifference 2, unitMargin 0.5, markupAmount 20 and residual -18.
   */
  public void recalculate() {
    roundedQuantity = RoundingUtils.roundDecimals(quantity, 3);

    amount = quantity * ratio;

    roundedAmount2 = roundedQuantity * ratio2;

    amount = quantity * ratio;
    amount2 = quantity * ratio2;

    difference = amount2 - amount;

    roundedAmount1 = roundedQuantity * ratio;
    roundedAmount2 = roundedQuantity * ratio2;

    roundedDifference = roundedAmount2 - roundedAmount1;

    // With unitCost 0 this is double division, so it yields infinity or NaN instead of throwing.
    unitMargin = roundedDifference / unitCost;
    markupAmount = ratio * unitCost;
    residual = roundedDifference - markupAmount;
  }
}
