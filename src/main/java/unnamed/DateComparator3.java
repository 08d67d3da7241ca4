package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by date; equal dates return 1, never 0, so this is not a consistent ordering for
 * ties.
 */
public final class DateComparator3 implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final ReceiptHeader rec1 = (ReceiptHeader) arg0;
		final ReceiptHeader rec2 = (ReceiptHeader) arg1;
		if (rec1.date.before(rec2.date)) {
			return -1;
		}
		return 1;
	}
}
