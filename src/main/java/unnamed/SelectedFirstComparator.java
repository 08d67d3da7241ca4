/*
 * Orders price items so active ones come before inactive ones. Two items with the same flag
 * compare as 0, so a stable sort keeps their order.
 */
package unnamed;

import java.util.Comparator;

public final class SelectedFirstComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        PriceItem2 menuItem1 = (PriceItem2) obj1;
        PriceItem2 menuItem2 = (PriceItem2) obj2;

        boolean flagOne = menuItem1.active;
        boolean flagTwo = menuItem2.active;

        int result;

        if (flagOne && !flagTwo) {
            result = -1;
        } else if (flagTwo && !flagOne) {
            result = 1;
        } else {
            result = 0;
        }

        return result;
    }
}
