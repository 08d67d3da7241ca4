package unnamed;

import java.util.Comparator;

/**
 * Same case-insensitive name ordering as ProductNameComparator5.
 */
final class ItemNameComparator2 implements Comparator {
    public final int compare(Object o1, Object o2) {
        TableInfo2 info1 = (TableInfo2) o1;
        TableInfo2 info2 = (TableInfo2) o2;
        return info1.name.compareToIgnoreCase(info2.name);
    }
}
