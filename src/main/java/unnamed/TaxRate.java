package unnamed;

/**
 * Tax rate row with an id.
 */
public final class TaxRate {

	public int id;
	public double rate;
}
