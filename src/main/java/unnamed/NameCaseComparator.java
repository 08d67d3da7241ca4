package unnamed;

import java.util.Comparator;

/**
 * Provides a strategy for comparing
 * <code>ProductStock</code> objects by code, ignoring case.
 */
public final class NameCaseComparator
        implements Comparator {
    /**
     * Compares two <code>ProductStock</code> objects.
     * 
     * @param first
     *            The first object to compare.
     * @param second
     *            The second object to compare.
     */
    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be ProductStock; a null code on the first object throws
        // NullPointerException.
        ProductStock productStock = (ProductStock) first;
        ProductStock otherProductStock = (ProductStock) second;
        // Codes that differ only in case compare as equal, so a sort leaves them in their existing
        // order.
        return productStock.code.compareToIgnoreCase(otherProductStock.code);
    }
}
