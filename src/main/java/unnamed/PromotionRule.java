package unnamed;

/**
 * Holds a named rule's threshold, discount percent, discount amount and minimum spend.
 */
public final class PromotionRule
{
	public String name;
	public double threshold;
	public double discountPercent;
	public double discountAmount;
	public double minimumSpend;
}
