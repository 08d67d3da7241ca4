/*
 * Reads a non-fiscal receipt opening reply from its split text fields.
 */
package unnamed;

/**
 * Answer to opening a non-fiscal receipt (command 26h): error code and receipt number.
 */
public final class OpenNonFiscalResponse extends BaseResponse {
    public String errorCode;
    /**
     * Stays -1 when the reply has no second field.
     */
    public int number = -1;

    public OpenNonFiscalResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        if (data.length > 1) {
            // A non-numeric second field throws NumberFormatException out of the constructor.
            number = Integer.parseInt(data[1]);
        }
    }
}
