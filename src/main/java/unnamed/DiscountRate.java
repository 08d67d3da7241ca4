package unnamed;

/**
 * Discount percent row with an id.
 */
public final class DiscountRate {

	public int id;
	public double percent;
}
