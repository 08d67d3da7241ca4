package unnamed;

import java.util.Comparator;

/**
 * Orders TableInfo2 entries by name ignoring case; a null name throws.
 */
final class ProductNameComparator5 implements Comparator {
    public final int compare(Object o1, Object o2) {
        TableInfo2 ti1 = (TableInfo2) o1;
        TableInfo2 ti2 = (TableInfo2) o2;
        return ti1.name.compareToIgnoreCase(ti2.name);
    }
}
