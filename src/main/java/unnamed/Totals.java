/*
 * Holds a group of FestiveOptionQuantity lines and the amounts recalculate derives from their
 * summed amount. Rates are set from outside, and the derived fields stay stale until recalculate
 * runs.
 */
package unnamed;

import java.util.Vector;

public final class Totals {
  public int id;
  public String label;
  public Vector lines;
  public double subtotal;
  public double roundedSubtotal;
  public double rate;
  public double rateAmount;
  public double rate2;
  public double rate2Amount;
  public double roundedRateAmount;
  public double roundedRate2Amount;
  public double difference;
  public double roundedDifference;

  /**
   * Every entry in lines must be an FestiveOptionQuantity. Example: subtotal 10.0004 rounds to 10.0, and
   * with rate 0.1 and rate2 0.2 the rounded difference is 1.0.
   */
  public final void recalculate() {
    double subTot = 0;
    // An empty lines vector gives subtotal 0, and every derived amount is then 0.
    for (int i = 0; i < lines.size(); i++) {
      FestiveOptionQuantity line = (FestiveOptionQuantity) lines.elementAt(i);
      subTot += line.amount;
    }
    subtotal = subTot;
    roundedSubtotal = RoundingUtils.roundDecimals(subtotal, 3);

    // rateAmount, rate2Amount and difference use the unrounded subtotal.
    rateAmount = subtotal * rate;

    rate2Amount = subtotal * rate2;

    difference = rate2Amount - rateAmount;

    // The rounded amounts use roundedSubtotal, so difference and roundedDifference can differ
    // slightly.
    roundedRateAmount = roundedSubtotal * rate;
    roundedRate2Amount = roundedSubtotal * rate2;

    roundedDifference = roundedRate2Amount - roundedRateAmount;
  }
}
