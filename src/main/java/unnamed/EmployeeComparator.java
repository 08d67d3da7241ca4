/*
 * Orders HrContractMunca objects by the string form of their employee, alphabetically and ignoring
 * letter case.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.hrSSM.HrContractMunca;

public final class EmployeeComparator implements Comparator {
	@Override
	public int compare(Object element1, Object element2) {
		return ((HrContractMunca) element1).getAngajat().toString().compareToIgnoreCase(((HrContractMunca) element2).getAngajat().toString());
	}
}
