package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by client name, ignoring case.
 */
public final class NameComparator7 implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final ReceiptHeader rec1 = (ReceiptHeader) arg0;
		final ReceiptHeader rec2 = (ReceiptHeader) arg1;
		return rec1.client.compareToIgnoreCase(rec2.client);
	}
}
