package unnamed;

import java.util.Comparator;

import ro.ixsanix.contracte.Contract;

public final class ContractArrComparator implements Comparator {

    public final int compare(Object o, Object o1) {
        // The values are compared directly, so values less than 1 apart still order correctly, e.g. 10.7
        // against 10.2 gives a positive result.
        return Double.compare(((Contract) o).getCurrentLine().computeARR(((Contract) o).getTipContract()), ((Contract) o1).getCurrentLine().computeARR(((Contract) o1).getTipContract()));
    }
}
