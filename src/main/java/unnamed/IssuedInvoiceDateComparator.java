package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by date; equal dates return 0.
 */
public final class IssuedInvoiceDateComparator implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final Invoice2 rec1 = (Invoice2) arg0;
		final Invoice2 rec2 = (Invoice2) arg1;
		if (rec1.issueDate.before(rec2.issueDate)) {
			return -1;
		}
		return rec1.issueDate.after(rec2.issueDate) ? 1 : 0;
	}
}
