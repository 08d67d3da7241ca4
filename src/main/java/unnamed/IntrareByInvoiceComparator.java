/*
 * Orders SupplierIntrareRow items by invoice number, ignoring case. Both arguments must be
 * SupplierIntrareRow with a non-null invoiceNumber, or the cast or compareToIgnoreCase throws.
 */
package unnamed;

import java.util.Comparator;

public final class IntrareByInvoiceComparator implements Comparator {
    public IntrareByInvoiceComparator() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        SupplierIntrareRow firstRow = (SupplierIntrareRow) first;
        SupplierIntrareRow secondRow = (SupplierIntrareRow) second;
        return firstRow.invoiceNumber.compareToIgnoreCase(secondRow.invoiceNumber);
    }
}
