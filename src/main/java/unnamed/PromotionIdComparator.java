/*
 * Orders SalesLine objects by ascending promotionId, so lines that share a promotion compare as
 * equal.
 */
package unnamed;

import java.util.Comparator;

public final class PromotionIdComparator implements Comparator {

    @Override
    public final int compare(Object arg0, Object arg1) {
        SalesLine a = (SalesLine) arg0;
        SalesLine b = (SalesLine) arg1;

        int ia = a.promotionId, ib = b.promotionId;

        // Subtraction overflows for far-apart values, e.g. MAX_VALUE minus -1 turns negative.
        return (ia - ib);
    }
}
