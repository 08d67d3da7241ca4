/*
 * Orders PromoItems by unitPrice, cheapest first, returning -1, 0 or 1 from the sign of the
 * difference.
 */
package unnamed;

import java.util.Comparator;

final class PromoItemPriceComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
    PromoItem first = (PromoItem)o;
    PromoItem second = (PromoItem)o1;
    // Example: prices 2.5 and 4.0 give -1.5, which is below 0, so -1 is returned.
    double d = first.unitPrice - second.unitPrice;
    if (d < 0.0D)
      return -1;
    if (d == 0.0D)
      return 0;
    else
      return 1;
  }
}
