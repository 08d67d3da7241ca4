/*
 * A key made of a code, a quantity and a unit price. Equality and hashing use the code and
 * quantity, while natural ordering uses the code alone, ignoring case.
 */
package unnamed;

public final class ItemKey implements Comparable {
	String code;

	double quantity;

	double unitPrice;

	public ItemKey(String code, double quantity, double unitPrice) {
		super();
		this.code = code;
		this.quantity = quantity;
		this.unitPrice = unitPrice;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;

		if ((o == null) || (getClass() != o.getClass()))
			return false;

		ItemKey key = (ItemKey) o;

		if (Double.compare(key.quantity, quantity) != 0)
			return false;

		if (!code.equals(key.code))
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		// Both +0.0 and -0.0 hash as 0, even though equals, through Double.compare, treats them as
		// different quantities.
		long temp = quantity != +0.0d ? Double.doubleToLongBits(quantity) : 0L;

		return 31 * (int) (temp ^ (temp >>> 32)) + code.hashCode();
	}

	@Override
	public final int compareTo(Object object) {
		ItemKey key = (ItemKey) object;
		return code.compareToIgnoreCase(key.code);
	}
}
