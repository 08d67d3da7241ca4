package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by their series and number key, ignoring case.
 */
public final class SerieNumarComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		final ReceiptHeader f1 = (ReceiptHeader) arg0;
		final ReceiptHeader f2 = (ReceiptHeader) arg1;
		return f1.getReceiptKey().compareToIgnoreCase(f2.getReceiptKey());
	}
}
