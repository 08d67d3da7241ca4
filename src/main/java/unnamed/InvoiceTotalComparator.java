/*
 * Orders Invoice3 objects by totalGeneral in ascending order. For example, totals of 50 and 120
 * give -1.
 */
package unnamed;

import java.util.Comparator;

public final class InvoiceTotalComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        Invoice3 i1 = (Invoice3) arg0;
        Invoice3 i2 = (Invoice3) arg1;

        // Uses plain comparisons, so a NaN total fails both tests and compares equal to every
        // other value.
        if (i1.totalGeneral < i2.totalGeneral) {
            return -1;
        }

        if (i1.totalGeneral > i2.totalGeneral) {
            return 1;
        }

        return 0;
    }
}
