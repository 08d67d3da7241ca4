/*
 * Orders contracts by ascending getNrPuncteLucru, returning the difference of the two counts.
 */
package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractPuncteComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        return ((Contract) o).getNrPuncteLucru() - ((Contract) o1).getNrPuncteLucru();
    }
}
