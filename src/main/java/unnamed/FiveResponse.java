/*
 * Parses a payment response payload into its status letter and its amount.
 */
package unnamed;

/**
 * Response of the Mercury printer to a payment: a status letter ('D' still due, 'R' change to give,
 * 'F' refused) followed by the amount.
 */
public final class FiveResponse extends Response2 {
    public char paidCode;
    public double amount;

    public FiveResponse(byte[] response) {
        super(MercuryCommandCode.PAYMENT, FrameControl.PACKED, response);
        String text = new String(getPayload2()).trim();
        // An empty or blank payload leaves both fields at their defaults, char zero and 0.0.
        if (text.length() > 0) {
            paidCode = text.charAt(0);
            try {
                // For example, "D 12.50" gives 'D' and 12.5; text after the letter that does not
                // parse gives 0.
                amount = Double.parseDouble(text.substring(1).trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
        }
    }
}
