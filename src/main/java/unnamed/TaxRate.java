package unnamed;

/**
 * An amount totalled for one client.
 */
public final class TaxRate {

	public int clientId;
	public double amount;
}
