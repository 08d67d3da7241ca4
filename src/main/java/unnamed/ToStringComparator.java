package unnamed;

import java.util.Comparator;

/**
 * Orders objects by their toString text, ignoring case; a null argument throws
 * NullPointerException.
 */
final class ToStringComparator implements Comparator {
	public final int compare(Object first, Object second) {
		return first.toString().compareToIgnoreCase(second.toString());
	}
}
