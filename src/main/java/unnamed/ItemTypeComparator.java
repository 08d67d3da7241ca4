/*
 * Sorts article rows alphabetically by the toString text of their type, ignoring case, rather than
 * by declaration order.
 */
package unnamed;

import java.util.Comparator;

public final class ItemTypeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        ArticleRow menuItem1 = (ArticleRow) obj1;
        ArticleRow menuItem2 = (ArticleRow) obj2;
        return menuItem1.type.toString().compareToIgnoreCase(menuItem2.type.toString());
    }
}
