package unnamed;

/**
 * Key of per-client statistics split by VAT rate: the client id and the VAT rate (0.19 for 19%).
 * Two keys are equal when both the client and the rate are equal.
 */
public final class DiscountRate {

	public int clientId;
	public double rate;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DiscountRate)) {
			return false;
		}
		DiscountRate other = (DiscountRate) o;
		return clientId == other.clientId && Double.compare(rate, other.rate) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * clientId + Double.valueOf(rate).hashCode();
	}
}
