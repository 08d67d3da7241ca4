/*
 * Compares SalesLine objects by ascending unitPrice through Double.compareTo, so NaN prices sort
 * last.
 */
package unnamed;

import java.util.Comparator;

public final class SalesUnitPriceComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        SalesLine a = (SalesLine) arg0;
        SalesLine b = (SalesLine) arg1;

        Double da = new Double(a.unitPrice);
        Double db = new Double(b.unitPrice);
        return da.compareTo(db);
    }
}
