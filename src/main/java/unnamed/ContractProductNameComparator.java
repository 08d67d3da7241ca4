/*
 * Orders contracts by the product name of their current line, ignoring case; a null line, product
 * or name throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractProductNameComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        return ((Contract) o).getCurrentLine().getProduct().getName().compareToIgnoreCase(((Contract) o1).getCurrentLine().getProduct().getName());
    }
}
