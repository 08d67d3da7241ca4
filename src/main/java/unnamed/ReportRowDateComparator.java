/*
 * Orders AccountEntryRow elements by ascending date; any other element type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

final public class ReportRowDateComparator implements Comparator<Object> {
	
	@Override
	public final int compare(Object o1, Object o2) {
		AccountEntryRow c1 = (AccountEntryRow) o1;
		AccountEntryRow c2 = (AccountEntryRow) o2;
		return c1.date.compareTo(c2.date);
	}
}
