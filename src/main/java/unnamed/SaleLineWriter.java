/*
 * Sink that overwrites the item's unit price, surcharge, promotion id and product id from its
 * arguments; quantity is ignored.
 */
package unnamed;

final class SaleLineWriter implements OrderItemSink
{
	@Override
	public final void record(PromoItem item, double quantity,
			int promotionId, int priceId, double priceInEuro, double newprice)
	{
		item.unitPrice = newprice;
		item.surcharge = priceInEuro;
		item.promotionId = promotionId;
		item.productId = priceId;
	}
}
