/*
 * Sorts aged-debtor rows so the smallest not-due amount comes first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their not-due amount, ascending.
 */
public final class NotDueComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Double val1 = ((AgedDebtorRow) o1).notDue;
        Double val2 = ((AgedDebtorRow) o2).notDue;
        // Both arguments are cast to AgedDebtorRow, so any other element type throws
        // ClassCastException. Double.compareTo orders -0.0 before 0.0 and NaN after every number.
        return val1.compareTo(val2);
    }
}
