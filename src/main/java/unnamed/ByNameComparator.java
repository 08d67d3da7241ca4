package unnamed;

import java.util.Comparator;

/**
 * Orders receipts by key, ignoring case; a null key throws.
 */
final class ByNameComparator implements Comparator {
    public final int compare(final Object arg1, final Object arg2) {
        final Invoice2 rec1 = (Invoice2) arg1;
        final Invoice2 rec2 = (Invoice2) arg2;
        return (rec1.getReceiptKey()).compareToIgnoreCase(rec2.getReceiptKey());
    }
}
