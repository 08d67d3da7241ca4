/*
 * Strategy that maps a promotion item to a numeric amount.
 */
package unnamed;

interface ItemAmountFunction
{
   public abstract double amountOf( PromoItem promoitem );
}
