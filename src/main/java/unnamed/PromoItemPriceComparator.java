package unnamed;

import java.util.Comparator;

final class PromoItemPriceComparator
  implements Comparator {

  @Override
  public final int compare(Object o, Object o1) {
    PromoItem promolineitem = (PromoItem)o;
    PromoItem promolineitem2 = (PromoItem)o1;
    double d = promolineitem.unitPrice - promolineitem2.unitPrice;
    if (d < 0.0D)
      return -1;
    if (d == 0.0D)
      return 0;
    else
      return 1;
  }
}
