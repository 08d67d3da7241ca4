/*
 * Sorts aged-debtor rows by days120, smallest first; Double.compare places NaN last and -0.0
 * before 0.0.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders aged-debtor rows by their 121-180 amount, ascending.
 */
public final class Days120Comparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return Double.compare(((AgedDebtorRow) o1).days120, ((AgedDebtorRow) o2).days120);
    }
}
