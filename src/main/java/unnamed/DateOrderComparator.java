/*
 * Comparator over InvoiceBalanceRow objects; other types throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders invoice rows (InvoiceBalanceRow) newest first by their date, so the latest invoice comes first.
 */
public final class DateOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are swapped, reversing the natural date order so later dates sort first.
        return ((InvoiceBalanceRow) o2).startDate.compareTo(((InvoiceBalanceRow) o1).startDate);
    }
}
