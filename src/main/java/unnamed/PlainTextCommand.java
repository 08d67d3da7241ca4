package unnamed;

/**
 * Prints its text as raw bytes, as a line of a non-fiscal receipt.
 */
public final class PlainTextCommand extends MercuryRequest {
    private String text;

    PlainTextCommand(String text) {
        super(MercuryCommandCode.PRINTING_OF_NONFISCAL_TEXT);
        this.text = text;
    }

    @Override
    protected final byte[] getPayload() {
        final byte[] payload;
        HexUtils.copyStringToBytes(this.text, payload = new byte[this.text.length()], 0, this.text.length());
        return payload;
    }
}
