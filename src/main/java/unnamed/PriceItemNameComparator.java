/*
 * Raw Comparator that casts both arguments to PriceItem2 and orders them by name.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders price rows by name, ignoring case. A null name fails.
 */
public final class PriceItemNameComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        PriceItem2 priceItem1 = (PriceItem2) obj1;
        PriceItem2 priceItem2 = (PriceItem2) obj2;
        // Names differing only in case compare equal, e.g. "Apa" and "APA" give 0.
        return priceItem1.name.compareToIgnoreCase(priceItem2.name);
    }
}
