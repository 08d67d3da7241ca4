/*
 * Sorts aged-debtor rows by daysOver180, smallest first; Double.compare places NaN last and -0.0
 * before 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their over-180 amount, ascending.
 */
public final class DaysOver180Comparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return Double.compare(((AgedDebtorRow) o1).daysOver180, ((AgedDebtorRow) o2).daysOver180);
    }
}
