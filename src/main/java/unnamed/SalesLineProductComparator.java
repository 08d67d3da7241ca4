/*
 * Orders SalesLine objects by productName in natural String order, where uppercase letters sort
 * before lowercase ones.
 */
package unnamed;

import java.util.Comparator;

public final class SalesLineProductComparator implements Comparator {
    @Override
    public final int compare(Object arg0, Object arg1) {
        SalesLine a = (SalesLine) arg0;
        SalesLine b = (SalesLine) arg1;
        // Case-sensitive; a null product name throws.
        return a.productName.compareTo(b.productName);
    }
}
