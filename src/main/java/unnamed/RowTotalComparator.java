/*
 * Compares the balance field with Double.compare, so NaN sorts last and -0.0 sorts before 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their total amount, ascending.
 */
public final class RowTotalComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return Double.compare(((AgedDebtorRow) o1).balance, ((AgedDebtorRow) o2).balance);
    }
}
