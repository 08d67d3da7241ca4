package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractMrrComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        // The values are compared directly, so values less than 1 apart still order correctly,
        // e.g. 5.9 against 5.1 gives a positive result.
        return Double.compare(((Contract) o).getCurrentLine().computeMRR(((Contract) o).getTipContract()), ((Contract) o1).getCurrentLine().computeMRR(((Contract) o1).getTipContract()));
    }
}
