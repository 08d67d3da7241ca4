/*
 * Plain record of one instant prize and its sales window in days.
 */
package unnamed;

/**
 * An instant prize (table premii_instant): reached when a client's sales over the last days, plus
 * the order at hand, come to the threshold.
 */
public final class InstantPrize {
	public int id;
	public String description;
	public double threshold;
	public int days;
}
