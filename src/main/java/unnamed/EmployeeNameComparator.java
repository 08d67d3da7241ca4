package unnamed;

import java.util.Comparator;

/**
 * compare the daily timesheets based on their employees names
 *
 */
public final class EmployeeNameComparator implements Comparator{

	@Override
	public final int compare(final Object o1, final Object o2) {
		// Names are compared ignoring case; a null contract or employee throws.
		return ((DailyTimesheet)o1).contract.getAngajat()
		.toString()
		.compareToIgnoreCase(((DailyTimesheet)o2).
										contract.
										getAngajat().
										toString());
	}
}
