/*
 * Sorts document rows ascending by date, treating a null date as earlier than any real date and
 * two null dates as equal.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders stock receipt rows by their document date, oldest first (rows without a date first).
 */
final class EntryKeyComparator implements Comparator<DocumentRow> {

    @Override
    public final int compare(DocumentRow a, DocumentRow b) {
        if (a.date == null || b.date == null) {
            return a.date == null ? (b.date == null ? 0 : -1) : 1;
        }
        return a.date.compareTo(b.date);
    }
}
