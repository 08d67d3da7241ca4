/*
 * Comparator for IssuedInvoice records, keyed on the client name.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by client name, ignoring case.
 */
public final class InvoiceClientNameComparator implements Comparator {
	public final int compare(Object arg0, Object arg1) {
		final IssuedInvoice rec1 = (IssuedInvoice) arg0;
		final IssuedInvoice rec2 = (IssuedInvoice) arg1;
		// Arguments must be IssuedInvoice, or the cast throws. A null clientName on the first
		// record throws NullPointerException.
		return rec1.clientName.compareToIgnoreCase(rec2.clientName);
	}
}
