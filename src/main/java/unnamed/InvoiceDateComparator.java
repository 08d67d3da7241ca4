/*
 * Orders Invoice3 rows by issue date, earliest first; rows with the same instant compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class InvoiceDateComparator implements Comparator
{
    @Override
    public final int compare(Object ul, Object ul2)
    {
        Invoice3 invoiceable = ( Invoice3 )ul;
        Invoice3 invoiceable2 = ( Invoice3 )ul2;
        // Both dates must be non-null, or before throws a NullPointerException.
        if ( invoiceable.dataEmiterii.before(invoiceable2.dataEmiterii))
        {
            return -1;
        }
        if ( invoiceable.dataEmiterii.after(invoiceable2.dataEmiterii))
        {
            return 1;
        }
        return 0;
    }
}
