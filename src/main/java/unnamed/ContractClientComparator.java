/*
 * Sorts contracts by the text of their client, so "abc" and "ABC" tie; both arguments must be
 * Contract or the cast throws.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

/**
 * Orders contracts by the client's text, ignoring case; a null client throws.
 */
public final class ContractClientComparator implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		return ((Contract) o1).getClient().toString().compareToIgnoreCase(((Contract) o2).getClient().toString());
	}
}
