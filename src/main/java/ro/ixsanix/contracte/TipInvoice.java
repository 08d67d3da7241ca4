/*
 * Invoice kinds with numeric codes, 1 for INVOICE and 2 for SUSPENDARE; getByCode returns null for
 * any other code.
 */
package ro.ixsanix.contracte;

public enum TipInvoice {
    INVOICE(1), SUSPENDARE(2);
    int code;

    TipInvoice(int code) {
        this.code = code;
    }

    public static TipInvoice getByCode(int code) {
        for (TipInvoice item : values()) {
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
