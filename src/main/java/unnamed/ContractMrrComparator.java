package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractMrrComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        // The difference is cast to int, so values less than 1 apart compare equal, e.g. 5.9
        // against 5.1 gives 0.
        return (int) (((Contract) o).getCurrentLine().computeMRR(((Contract) o).getTipContract()) - ((Contract) o1).getCurrentLine().computeMRR(((Contract) o1).getTipContract()));
    }
}
