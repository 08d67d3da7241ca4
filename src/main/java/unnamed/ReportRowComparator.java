/*
 * Orders sales lines by category, then product name, both ignoring case, then by unit price
 * difference cast to int, so 10.40 against 10.00 compares as equal.
 */
package unnamed;

import java.util.Comparator;

final class ReportRowComparator implements Comparator {

	@Override
	public final int compare(Object o, Object o2) {
		SalesLine o1 = (SalesLine) o;
		SalesLine o3 = (SalesLine) o2;
		if (o1.category.equalsIgnoreCase(o3.category)) {
			if (o1.productName.equalsIgnoreCase(o3.productName)) {
				return (int) (o1.unitPrice - o3.unitPrice);
			} else {
				return o1.productName.compareToIgnoreCase(o3.productName);
			}
		} else {
			return o1.category.compareToIgnoreCase(o3.category);
		}
	}
}
