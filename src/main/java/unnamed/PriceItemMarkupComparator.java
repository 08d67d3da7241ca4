/*
 * Raw Comparator that casts both arguments to PriceItem2 and orders them by ascending markup.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders price rows by markup, using Double.compare.
 */
public final class PriceItemMarkupComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        PriceItem2 priceItem1 = (PriceItem2) obj1;
        PriceItem2 priceItem2 = (PriceItem2) obj2;
        // Double.compare puts NaN after every other value and -0.0 before 0.0, unlike the <
        // operator.
        return Double.compare(priceItem1.markup, priceItem2.markup);
    }
}
