package unnamed;

/**
 * Holds nullable product, client, card and promotion ids with base and final prices.
 */
public final class PriceBreakdown
{
	public Integer productId;
	public Integer clientId;
	public Integer cardId;
	public double basePrice;
	public Integer promotionId;
	public double finalPrice;
}
