/*
 * Orders HrContractMunca objects alphabetically by contract number text, ignoring case, so "A10"
 * sorts before "a2" because characters are compared one at a time.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;

public final class ContractNumberComparator implements Comparator {
	@Override
	public int compare(Object element1, Object element2) {
		return ((HrContractMunca) element1).getNumarContract().toString().compareToIgnoreCase(((HrContractMunca) element2).getNumarContract().toString());
	}
}
