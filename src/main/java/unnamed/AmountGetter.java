/*
 * Reports a promo item's amount as its unit price, unchanged.
 */
package unnamed;

final class AmountGetter
  implements ItemAmountFunction
{

  @Override
  public final double amountOf(PromoItem item)
  {
    return item.unitPrice;
  }


}
