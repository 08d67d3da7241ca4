/*
 * Raw Comparator for sorting client lists by display text; a non-Client argument makes the cast
 * throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

/**
 * Orders clients by toString, ignoring case; null clients throw.
 */
final class ClientNameIgnoreCaseComparator implements Comparator {
	public final int compare(Object first, Object second) {
		return ((Client) first).toString().compareToIgnoreCase(((Client) second)
				.toString());
	}
}
