package unnamed;

import java.util.Comparator;

public final class InvoiceNumberComparator implements Comparator
{
    @Override
    public final int compare(Object ul, Object ul2)
    {
        Invoice3 invoiceable = ( Invoice3 )ul;
        Invoice3 invoiceable2 = ( Invoice3 )ul2;
        // Case-insensitive text order, so "10" sorts before "9".
        return invoiceable.nrFactura.compareToIgnoreCase(invoiceable2.nrFactura);
    }
}
