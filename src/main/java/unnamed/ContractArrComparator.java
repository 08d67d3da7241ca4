package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractArrComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        // The difference is cast to int, so values less than 1 apart compare equal, e.g. 10.7
        // against 10.2 gives 0.
        return (int) (((Contract) o).getCurrentLine().computeARR(((Contract) o).getTipContract()) - ((Contract) o1).getCurrentLine().computeARR(((Contract) o1).getTipContract()));
    }
}
