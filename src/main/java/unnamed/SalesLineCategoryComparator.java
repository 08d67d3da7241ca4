/*
 * Uses natural String order on category, so every uppercase letter sorts before any lowercase one;
 * for example, "Zinc" comes before "apple".
 */
package unnamed;

import java.util.Comparator;

public final class SalesLineCategoryComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        SalesLine a = (SalesLine) arg0;
        SalesLine b = (SalesLine) arg1;
        // Case-sensitive; a null category throws.
        return a.category.compareTo(b.category);
    }
}
