/*
 * Sorts IssuedInvoice objects by issueDate, earliest first, through the raw Comparator interface;
 * both arguments must be IssuedInvoice objects with non-null issue dates.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by date; equal dates return 0.
 */
public final class IssuedInvoiceDateComparator implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final IssuedInvoice rec1 = (IssuedInvoice) arg0;
		final IssuedInvoice rec2 = (IssuedInvoice) arg1;
		if (rec1.issueDate.before(rec2.issueDate)) {
			return -1;
		}
		return rec1.issueDate.after(rec2.issueDate) ? 1 : 0;
	}
}
