/*
 * Orders SalesLine objects by quantity with Double.compareTo, which also puts -0.0 before 0.0 and
 * treats two NaN values as equal.
 */
package unnamed;

import java.util.Comparator;

public final class SalesQuantityComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        SalesLine a = (SalesLine) arg0;
        SalesLine b = (SalesLine) arg1;

        Double da = new Double(a.quantity);
        Double db = new Double(b.quantity);
        // Ascending by quantity; NaN sorts last.
        return da.compareTo(db);
    }
}
