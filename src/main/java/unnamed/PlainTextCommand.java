package unnamed;

/**
 * Sends its text as raw bytes; text is never assigned here, so getPayload throws
 * NullPointerException.
 */
public final class PlainTextCommand extends MercuryRequest {
    private String text;

    PlainTextCommand() {
        super(MercuryCommandCode.NOT_USED);
    }

    @Override
    protected final byte[] getPayload() {
        final byte[] payload;
        HexUtils.copyStringToBytes(this.text, payload = new byte[this.text.length()], 0, this.text.length());
        return payload;
    }
}
