package unnamed;

final class SaleLineWriter implements SaleRecorder
{
	@Override
	public final void update(PromoItem item, double quantity,
			int promotionId, int priceId, double priceInEuro, double newprice)
	{
		item.unitPrice = newprice;
		item.surcharge = priceInEuro;
		item.promotionId = promotionId;
		item.productId = priceId;
	}
}
