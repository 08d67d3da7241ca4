package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by client name, ignoring case.
 */
public final class InvoiceClientNameComparator implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final Invoice2 rec1 = (Invoice2) arg0;
		final Invoice2 rec2 = (Invoice2) arg1;
		return rec1.clientName.compareToIgnoreCase(rec2.clientName);
	}
}
