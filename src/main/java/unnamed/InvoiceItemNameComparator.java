/*
 * Comparator for invoice lines, keyed on the product name.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders invoice lines by product name, ignoring case. A null name fails.
 */
public final class InvoiceItemNameComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        // The casts are to InvoiceItem2, so passing InvoiceItem objects throws ClassCastException.
        InvoiceItem2 line1 = (InvoiceItem2) obj1;
        InvoiceItem2 line2 = (InvoiceItem2) obj2;
        return line1.productName.compareToIgnoreCase(line2.productName);
    }
}
