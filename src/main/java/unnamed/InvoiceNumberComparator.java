/*
 * Orders Invoice3 rows by their invoice-number text.
 */
package unnamed;

import java.util.Comparator;

public final class InvoiceNumberComparator implements Comparator
{
    @Override
    public final int compare(Object ul, Object ul2)
    {
        Invoice3 invoiceable = ( Invoice3 )ul;
        Invoice3 invoiceable2 = ( Invoice3 )ul2;
        // Shorter numbers first, then case-insensitive text order, so "9" sorts before "10".
        int diff = invoiceable.nrFactura.length() - invoiceable2.nrFactura.length();
        // With equal lengths the text decides: "10" and "A1" both have length 2, and "10" sorts
        // first because '1' precedes 'a'. A null nrFactura throws.
        return diff != 0 ? diff : invoiceable.nrFactura.compareToIgnoreCase(invoiceable2.nrFactura);
    }
}
