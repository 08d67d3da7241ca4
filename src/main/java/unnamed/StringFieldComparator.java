package unnamed;

import java.util.Comparator;

final public class StringFieldComparator implements Comparator<Object> {
	
	@Override
	public final int compare(Object o1, Object o2) {
		ReportRow3 c1 = (ReportRow3) o1;
		ReportRow3 c2 = (ReportRow3) o2;
		return c1.date.compareTo(c2.date);
	}
}
