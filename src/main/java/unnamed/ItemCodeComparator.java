/*
 * Sorts article rows by their code string, ignoring case, so "ab1" and "AB1" compare as equal.
 */
package unnamed;

import java.util.Comparator;

public final class ItemCodeComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        ArticleRow menuItem1 = (ArticleRow) obj1;
        ArticleRow menuItem2 = (ArticleRow) obj2;
        return menuItem1.code.compareToIgnoreCase(menuItem2.code);
    }
}
