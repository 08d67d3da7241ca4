/*
 * Boxes the primitive days30 values to Double, so Double.compareTo puts NaN last and -0.0 before
 * 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their days30 amount, ascending.
 */
public final class AgedDebtorDays30Comparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Double val1 = ((AgedDebtorRow) o1).days30;
        Double val2 = ((AgedDebtorRow) o2).days30;
        return val1.compareTo(val2);
    }
}
