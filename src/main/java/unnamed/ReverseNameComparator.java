package unnamed;

import java.util.Comparator;

/**
 * Orders movement rows by name, ignoring case, in descending order.
 */
public final class ReverseNameComparator
        implements Comparator {
    public ReverseNameComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        MovementRow row1 = (MovementRow) first;
        MovementRow row2 = (MovementRow) second;
        // The arguments are swapped to sort in descending order; for example "b" comes before "A".
        return row2.name.compareToIgnoreCase(row1.name);
    }
}
