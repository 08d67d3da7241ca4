/*
 * Raw comparator that casts both arguments to SaleLine and orders them by getTipTotalSum with
 * Double.compare, so NaN sorts last.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares sale lines by tip total, in ascending order.
 */
public final class TipTotalComparator implements Comparator {

    public final int compare(Object obj, Object obj1) {
        final SaleLine line1 = (SaleLine) obj;
        final SaleLine line2 = (SaleLine) obj1;
        return Double.compare(line1.getTipTotalSum(), line2.getTipTotalSum());
    }
}
