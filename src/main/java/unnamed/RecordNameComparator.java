/*
 * Orders StayRecord objects by their phone field, compared without regard to case.
 */
package unnamed;

import java.util.Comparator;

final class RecordNameComparator implements Comparator {

	public final int compare(Object obj, Object obj1) {
		StayRecord s1 = (StayRecord) obj;
		StayRecord s2 = (StayRecord) obj1;
		return s1.phone.compareToIgnoreCase(s2.phone);
	}

}
