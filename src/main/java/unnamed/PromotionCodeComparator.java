/*
 * Sorts PromotionDetails objects by their code text, ignoring case. A null code on either side
 * throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

final class PromotionCodeComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
      PromotionDetails promotiondetails = (PromotionDetails)o;
      PromotionDetails promotiondetails2 = (PromotionDetails)o1;
    // Case-insensitive ordering by promotion code.
    return promotiondetails.code.compareToIgnoreCase(promotiondetails2.code);
  }
}
