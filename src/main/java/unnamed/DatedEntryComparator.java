package unnamed;

import java.util.Comparator;

/**
 * Orders receipt headers newest first by date.
 */
final class DatedEntryComparator implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {
        ReceiptHeader e1 = (ReceiptHeader) object;
        ReceiptHeader e2 = (ReceiptHeader) object1;
        // Equal dates give -1, so ties are ordered by argument position.
        if (e1.date.before(e2.date)) {
            return 1;
        }
        return -1;
    }
}
