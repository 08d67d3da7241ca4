package unnamed;

import ro.ixsanix.contracte.ContractStatus;

/**
 * Maps CANCELED to 1 and SUSPENDED to 2. All other statuses stay 0.
 */
public final class ContractStatusSwitchMap {
    public static final int[] $SwitchMap$ro$ixsanix$contracte$ContractStatus = new int[ContractStatus.values().length];

    static {
        try {
            $SwitchMap$ro$ixsanix$contracte$ContractStatus[ContractStatus.CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            $SwitchMap$ro$ixsanix$contracte$ContractStatus[ContractStatus.SUSPENDED.ordinal()] = 2;
        } catch (NoSuchFieldError error1) {
        }
    }
}
