package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by their series and number key, ignoring case.
 */
public final class SerieNumarComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		final Invoice2 f1 = (Invoice2) arg0;
		final Invoice2 f2 = (Invoice2) arg1;
		return f1.getReceiptKey().compareToIgnoreCase(f2.getReceiptKey());
	}
}
