/*
 * Parses the device's answer fields: the first becomes errorCode and the second the receipt
 * number. Missing fields leave errorCode null and number -1.
 */
package unnamed;

/**
 * Answer to closing a non-fiscal receipt (command 27h): error code and receipt number.
 */
public final class CloseNonFiscalResponse extends BaseResponse {
    public String errorCode;
    public int number = -1;

    public CloseNonFiscalResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        if (data.length > 1) {
            // Non-numeric text here throws NumberFormatException.
            number = Integer.parseInt(data[1]);
        }
    }
}
