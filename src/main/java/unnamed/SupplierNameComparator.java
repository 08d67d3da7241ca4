/*
 * Orders Invoice3 rows by supplier name, ignoring case, so "ab" and "AB" compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class SupplierNameComparator implements Comparator
{
    @Override
    public final int compare(Object ul, Object ul2)
    {
        Invoice3 invoiceable = ( Invoice3 )ul;
        Invoice3 invoiceable2 = ( Invoice3 )ul2;
        return invoiceable.furnizor.compareToIgnoreCase(invoiceable2.furnizor);
    }
}
