/*
 * A mutable result built by Promotion.evaluate with the rounded price. evaluate then sets the
 * promotion id and the required quantity on it.
 */
package unnamed;

/**
 * The unit price a promotion gives for one order line, with the promotion's id (-1 when no
 * promotion applied) and the quantity the promotion needs (0 when it needs none).
 */
public final class PromotionResult {
	public double price;
	public int promotionId = -1;
	public int requiredQuantity;

	public PromotionResult(double price) {
		this.price = price;
	}
}
