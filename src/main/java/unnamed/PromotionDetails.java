package unnamed;

/**
 * Holds a promotion's priority, description, code, quantity range, fixed and percent discounts,
 * and status.
 */
public final class PromotionDetails
{
	public int priority;
	public String description, code;
	public int minQuantity, maxQuantity;
	public double fixedOff, percentOff;
	public String status;
}
