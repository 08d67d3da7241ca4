/*
 * Parses a device reply's fields: the first is kept as the error code and the second is parsed as
 * the document number.
 */
package unnamed;

/**
 * The last document the device printed: error code and document number.
 */
public final class PrintedDocumentInfo extends BaseResponse {
    public String errorCode;
    /**
     * Stays -1 when the reply has fewer than two fields.
     */
    public int number = -1;

    public PrintedDocumentInfo(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        if (data.length > 1) {
            // A non-numeric field throws NumberFormatException out of the constructor.
            number = Integer.parseInt(data[1]);
        }
    }
}
