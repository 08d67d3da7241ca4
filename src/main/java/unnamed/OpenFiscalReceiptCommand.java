/*
 * Request that opens a fiscal receipt; getPayload builds its text from the operator number, a
 * password fixed at 0 and a till number fixed at 1.
 */
package unnamed;

public final class OpenFiscalReceiptCommand extends MercuryRequest {
    private int opNumber;
    private int password;
    private final int tillNumber = 1;

    public OpenFiscalReceiptCommand(int n) {
        super(MercuryCommandCode.OPENING_A_FISCAL_RECEIPT);
        // Operator numbers outside 1 to 8 become 1; for example, 0 or 9 gives 1, while 5 stays 5.
        this.opNumber = ((n <= 0 || n > 8) ? 1 : n);
        this.password = 0;
    }

    public OpenFiscalReceiptCommand() {
        this(1);
    }

    // Payload "operator,password,till"; each value is a single digit.
    @Override
    protected final byte[] getPayload() {
        final String operatorText = Integer.toString(this.opNumber);
        final String passwordText = Integer.toString(this.password);
        final String tillText = Integer.toString(this.tillNumber);
        // Three one-digit values give 5 bytes, and the fixed comma positions 1 and 3 depend on
        // that; for example, operator 3 yields the text 3,0,1.
        final byte[] payload = new byte[operatorText.length() + 1
                + passwordText.length() + 1 + 1];
        HexUtils.copyStringToBytes(operatorText, payload, 0, operatorText.length());
        payload[1] = 44;
        HexUtils.copyStringToBytes(passwordText, payload, 2, passwordText.length());
        payload[3] = 44;
        HexUtils.copyStringToBytes(tillText, payload, 4, tillText.length());
        return payload;
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }

}
