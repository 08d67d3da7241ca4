/*
 * Holds a numbered item with a label, capacity and floor. It prints as "number - label". Equality
 * and hash code depend on the number alone, so two items with the same number but different labels
 * count as equal.
 */
package unnamed;

public final class IdNameItem {
	public int number;
	public String label;
	public int capacity;
	public int floor;

	public final String toString() {
		return number + " - " + label;
	}

	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		IdNameItem other = (IdNameItem) o;

		if (number != other.number) {
			return false;
		}

		return true;
	}

	public final int hashCode() {
		return number;
	}
}
