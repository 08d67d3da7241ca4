/*
 * Comparator for sorting PromoItem lists; each element must be a PromoItem, or the cast throws.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders promo items by description, then by secondary name, both ignoring case.
 */
final class PromoItemDescriptionComparator
        implements Comparator {

    public final int compare(Object obj, Object obj1) {
        final PromoItem a = (PromoItem) obj;
        final PromoItem b = (PromoItem) obj1;
        int i;
        // Ties on description fall through to the secondary name; null names throw here.
        if ((i = a.description.compareToIgnoreCase(b.description)) == 0) {
            // Example: descriptions "Cola" and "cola" tie, so "Mare" against "mic" decides, and
            // 'a' before 'i' gives a negative result.
            i = a.productName.compareToIgnoreCase(b.productName);
        }
        return i;
    }
}
