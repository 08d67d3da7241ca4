/*
 * Contract status values, each with a numeric code; codes do not follow declaration order (EXPIRED
 * is 0, MUST_RENEW is 1). getByCode scans all values and returns null for an unknown code, and
 * getId returns the same code.
 */
package ro.ixsanix.contracte;

public enum ContractStatus {
    MUST_RENEW(1), EXPIRED(0), COLD(2), WARM(3), SUSPENDED(4), CANCELED(5);
    int code;

    ContractStatus(int code) {
        this.code = code;
    }

    public static ContractStatus getByCode(int code) {
        for (ContractStatus item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    public final int getCode() {
        return code;
    }

    @Override
    public final String toString() {
        return name();
    }

    public final int getId() {
        return getCode();
    }
}
