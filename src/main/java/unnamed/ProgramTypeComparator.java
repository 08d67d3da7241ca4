/*
 * Orders HrContractMunca objects alphabetically by the string form of getTipProgram, treating
 * upper and lower case alike.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;

public final class ProgramTypeComparator implements Comparator {
	@Override
	public int compare(Object element1, Object element2) {
		return ((HrContractMunca) element1).getTipProgram().toString().compareToIgnoreCase(((HrContractMunca) element2).getTipProgram().toString());
	}
}
