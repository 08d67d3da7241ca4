/*
 * Orders Contract objects by the name of their status enum, ignoring case; an argument that is not
 * a Contract throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractStatusComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		return ((Contract) o1).getStatus().name().compareToIgnoreCase(((Contract) o2).getStatus().name());
	}
}
