/*
 * Two-string value key: equal only to the same class with both parts equal, nulls included, and
 * hashed from both parts.
 */
package unnamed;

import java.util.Objects;

// Composite Key Class
public final class CompositeKey {
	/**
	 * Public and mutable; changing it while the object is a map key breaks later lookups.
	 */
	public String first;
	private String second;

	public CompositeKey(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final boolean equals(Object o) {

		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		CompositeKey that = (CompositeKey) o;
		return Objects.equals(first, that.first) && Objects.equals(second, that.second);
	}

	@Override
	public final int hashCode() {

		return Objects.hash(first, second);
	}
}
