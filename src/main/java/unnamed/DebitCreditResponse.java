/*
 * Parses a register reply split into text fields; fields that are missing leave their members at
 * null or 0.0.
 */
package unnamed;

/**
 * Answer to a cash in or out (command 46h): error code, cash in the drawer, total cash in and total cash out.
 */
public final class DebitCreditResponse extends BaseResponse {
    public String errorCode;
    public double cashSum;
    public double cashIn;
    public double cashOut;

    public DebitCreditResponse(String[] data, boolean ok) {
        super(ok);
        if (data.length > 0) {
            errorCode = data[0];
        }
        // The amounts are read only when all four fields are present; text that is not a number
        // throws NumberFormatException.
        if (data.length > 3) {
            cashSum = Double.parseDouble(data[1]);
            cashIn = Double.parseDouble(data[2]);
            cashOut = Double.parseDouble(data[3]);
        }
    }
}
