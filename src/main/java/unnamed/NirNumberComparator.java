package unnamed;

import java.util.Comparator;

public final class NirNumberComparator implements Comparator
{
    @Override
    public final int compare(Object ul, Object ul2)
    {
        Invoice3 invoiceable = ( Invoice3 )ul;
        Invoice3 invoiceable2 = ( Invoice3 )ul2;
        // NIR numbers are zero-padded so that they sort numerically
        return NumberParser.pad(10, invoiceable.nrNir, '0', true).compareToIgnoreCase(NumberParser.pad(10, invoiceable2.nrNir, '0', true));
    }
}
