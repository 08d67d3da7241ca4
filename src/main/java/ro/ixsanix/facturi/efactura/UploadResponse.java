/*
 * A read-only holder: it declares no setters or constructor, and this class only reads its two
 * fields.
 */
package ro.ixsanix.facturi.efactura;

/**
 * The e-invoice service's answer about one uploaded invoice: its upload state and, when it was
 * rejected, the service's message.
 */
public class UploadResponse {
    private EFacturaStatusIncarcareEnum status;
    private String message;

    public EFacturaStatusIncarcareEnum getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
