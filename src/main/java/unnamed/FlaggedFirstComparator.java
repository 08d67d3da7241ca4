/*
 * Orders article rows so those with internalUse set come before those without. Rows with equal
 * flags compare as 0, so a stable sort keeps their relative order.
 */
package unnamed;

import java.util.Comparator;

public final class FlaggedFirstComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        ArticleRow menuItem1 = (ArticleRow) obj1;
        ArticleRow menuItem2 = (ArticleRow) obj2;

        boolean flagOne = menuItem1.internalUse;
        boolean flagTwo = menuItem2.internalUse;

        if (flagOne && !flagTwo) {
            return -1;
        } else if (flagTwo && !flagOne) {
            return 1;
        } else {
            return 0;
        }
    }
}
