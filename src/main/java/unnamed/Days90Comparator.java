/*
 * Sorts aged-debtor rows by days90, smallest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their days90 amount, ascending.
 */
public final class Days90Comparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Both values go through Double.compareTo, which ranks NaN after every number and -0.0
        // before 0.0.
        Double val1 = ((AgedDebtorRow) o1).days90;
        Double val2 = ((AgedDebtorRow) o2).days90;
        return val1.compareTo(val2);
    }
}
