/*
 * Orders SupplierIntrareRow items by document number, ignoring case. Both arguments must be
 * SupplierIntrareRow with a non-null documentNumber, or the cast or compareToIgnoreCase throws.
 */
package unnamed;

import java.util.Comparator;

public final class IntrareByDocumentComparator implements Comparator {
    public IntrareByDocumentComparator() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        SupplierIntrareRow firstRow = (SupplierIntrareRow) first;
        SupplierIntrareRow secondRow = (SupplierIntrareRow) second;
        return firstRow.documentNumber.compareToIgnoreCase(secondRow.documentNumber);
    }
}
