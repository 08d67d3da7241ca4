/*
 * Orders Contract objects by the name of their getTipContract enum, ignoring case; an argument
 * that is not a Contract throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractTypeComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		return ((Contract) o1).getTipContract().name().compareToIgnoreCase(((Contract) o2).getTipContract().name());
	}
}
