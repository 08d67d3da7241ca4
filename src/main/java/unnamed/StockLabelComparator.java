/*
 * Orders Stock objects by getLabel() ignoring case, so "apa" sorts before "Bere" although
 * uppercase letters come first in plain String order; non-Stock arguments throw
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.stocks.Stock;

public final class StockLabelComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ((Stock)a).getLabel().compareToIgnoreCase(((Stock)b).getLabel());
    }
}
