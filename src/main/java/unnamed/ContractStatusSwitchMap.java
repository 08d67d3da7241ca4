/*
 * Maps ContractStatus ordinals to case numbers, CANCELED to 1 and SUSPENDED to 2, leaving every
 * other status at 0; a constant absent at run time is skipped through the caught NoSuchFieldError.
 */
package unnamed;

import ro.ixsanix.contracte.ContractStatus;

public final class ContractStatusSwitchMap {
    public static final int[] contractStatusCases = new int[ContractStatus.values().length];

    static {
        try {
            contractStatusCases[ContractStatus.CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError error) {
        }
        try {
            contractStatusCases[ContractStatus.SUSPENDED.ordinal()] = 2;
        } catch (NoSuchFieldError error1) {
        }
    }
}
