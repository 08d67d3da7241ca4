package unnamed;

import java.util.Comparator;

/**
 * Compares the flagged state of both arguments: a flagged payment compares greater, so flagged
 * payments sort toward the end.
 */
final class ReceiptOrderComparator implements Comparator {

    public final int compare(Object one, Object two) {
        return Boolean.compare(((Payment) one).flagged, ((Payment) two).flagged);
    }
}
