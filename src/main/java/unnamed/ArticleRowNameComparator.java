/*
 * A raw Comparator for sorting ArticleRow lists by name; an element of any other type fails the
 * cast with ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders article rows by name, ignoring case. A null name fails.
 */
public final class ArticleRowNameComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        ArticleRow menuItem1 = (ArticleRow) obj1;
        ArticleRow menuItem2 = (ArticleRow) obj2;
        return menuItem1.name.compareToIgnoreCase(menuItem2.name);
    }
}
