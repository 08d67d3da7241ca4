/*
 * Orders issued invoices by receipt key as strings, ignoring case. For example, "a10" sorts before
 * "A9" because '1' is less than '9'.
 */
package unnamed;

import java.util.Comparator;

public final class SerieNumarComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		final IssuedInvoice f1 = (IssuedInvoice) arg0;
		final IssuedInvoice f2 = (IssuedInvoice) arg1;
		return f1.getReceiptKey().compareToIgnoreCase(f2.getReceiptKey());
	}
}
