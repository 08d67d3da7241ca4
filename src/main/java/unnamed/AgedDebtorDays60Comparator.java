/*
 * Boxes the primitive days60 values to Double, so Double.compareTo puts NaN last and -0.0 before
 * 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their days60 amount, ascending.
 */
public final class AgedDebtorDays60Comparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Double val1 = ((AgedDebtorRow) o1).days60;
        Double val2 = ((AgedDebtorRow) o2).days60;
        return val1.compareTo(val2);
    }
}
