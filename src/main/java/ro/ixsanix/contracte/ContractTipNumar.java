/*
 * Says whether a contract number is INTERN (code 1) or EXTERN (code 2); getByCode maps a code back
 * and returns null for any other value.
 */
package ro.ixsanix.contracte;

public enum ContractTipNumar {
    INTERN(1), EXTERN(2);
    int code;

    ContractTipNumar(int code) {
        this.code = code;
    }

    public static ContractTipNumar getByCode(int code) {
        for (ContractTipNumar item : values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    public final int getCode() {
        return code;
    }
}
