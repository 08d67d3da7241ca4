/*
 * Raw Comparator that casts both arguments to AgedDebtorRow, so any other element type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.utils.Client;

/**
 * Orders rows by client text, ignoring case; rows without a client sort after rows with one.
 */
public final class AgedDebtorClientComparator implements Comparator {

    @Override
    public final int compare(Object object, Object object1) {
        Client c1 = ((AgedDebtorRow) object).client;
        Client c2 = ((AgedDebtorRow) object1).client;
        // The first argument's null check runs first; two rows without a client compare equal.
        if (c1 == null)
            return c2 == null ? 0 : 1;
        if (c2 == null)
            return -1;
        // Two clients with the same text compare equal, and a stable sort such as Collections.sort
        // keeps them in input order.
        return c1.toString().compareToIgnoreCase(c2.toString());
    }
}
