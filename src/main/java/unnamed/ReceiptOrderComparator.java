package unnamed;

import java.util.Comparator;

/**
 * Looks only at the first argument: a flagged payment compares greater, so flagged payments tend
 * to sort toward the end.
 */
final class ReceiptOrderComparator implements Comparator {

    public final int compare(Object one, Object two) {
        return (((Payment) one).flagged) ? 1 : -1;
    }
}
