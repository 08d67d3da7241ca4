/*
 * Orders SaleLine objects in ascending order of getVoucherTotalSum using Double.compare; any other
 * object throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares sale lines by voucher total.
 */
public final class VoucherTotalComparator
        implements Comparator {

    public final int compare(Object obj, Object obj1) {
        final SaleLine line1 = (SaleLine) obj;
        final SaleLine line2 = (SaleLine) obj1;
        return Double.compare(line1.getVoucherTotalSum(), line2.getVoucherTotalSum());
    }
}
