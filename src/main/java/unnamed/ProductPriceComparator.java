/*
 * Sorts price items by ascending price using Double.compare, which places NaN after every other
 * value.
 */
package unnamed;

import java.util.Comparator;

public final class ProductPriceComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        PriceItem2 priceItem1 = (PriceItem2) obj1;
        PriceItem2 priceItem2 = (PriceItem2) obj2;
        return Double.compare(priceItem1.price, priceItem2.price);
    }
}
