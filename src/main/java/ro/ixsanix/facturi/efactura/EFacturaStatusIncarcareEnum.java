/*
 * Upload states, each paired with a fixed integer code.
 */
package ro.ixsanix.facturi.efactura;

/**
 * Upload state of an invoice sent to the national e-invoice service, as stored in
 * facturi_emise.efactura_status: not sent yet, sent and being processed, accepted, rejected, or
 * failed to reach the service.
 */
public enum EFacturaStatusIncarcareEnum {
    NEW(0), PENDING(1), OK(2), NOK(3), ERROR(4);

    private final int code;

    EFacturaStatusIncarcareEnum(int code) {
        this.code = code;
    }

    /**
     * The codes are stored explicitly, so reordering the constants keeps the stored values.
     */
    public int getCode() {
        return code;
    }
}
