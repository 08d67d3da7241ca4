/*
 * Carries one register reply plus the fields the frame parser fills in. settle then copies them
 * into the names the seller reads and derives the licence text. The constructor used sets status:
 * the int form covers ACK, NACK or no reply, and the byte form always gives FRAME. The is* checks
 * test only status, type and empty.
 */
package unnamed;

/**
 * One reply of the register on the older serial protocol: a lone ACK/NACK byte (status 0/1), no
 * reply at all (status -1), or a parsed frame (see CommandFactory.parseRawResponse).
 */
public final class EcrResponse {
    /**
     * 0 = ACK, 1 = NACK, -1 = nothing read, FRAME for a parsed frame.
     */
    public static final int FRAME = 2;

    int status;
    byte[] data;
    /**
     * Frame type set by the parser; 5 marks an 'A' status frame or a 'B'/'F' error frame.
     */
    int type;
    String prefix;
    boolean error;
    int number;
    /**
     * Stays true until the parser sees a total field, so hasTotal is false for a lone ACK or NACK.
     */
    boolean empty = true;
    int bonCount;
    /**
     * Stays -1.0 when the frame has no total field (older registers).
     */
    double total = -1.0;
    int zCount;

    public EcrResponse(int status) {
        this.status = status;
    }

    public EcrResponse(byte[] data) {
        this.data = data;
        this.status = FRAME;
    }

    // Names under which the seller reads the fields of a lock (status frame).
    boolean isError;
    int sessionNo;
    int receiptNo;
    int sequence;
    String licenseKey;

    /**
     * Copies the parsed fields under the names the seller reads: session = Z count, receipt =
     * receipt count, sequence = frame number. The whole text of a status frame is what the
     * licence check is run on.
     */
    final EcrResponse settle() {
        // Must run after the parser has filled the fields. Called earlier, it copies the defaults
        // of 0 and false.
        isError = error;
        sessionNo = zCount;
        receiptNo = bonCount;
        sequence = number;
        // ISO-8859-1 maps each byte to one char, so the key has the same length as data. Error
        // frames and non-status frames get null.
        licenseKey = (type == 5 && !error && data != null) ? new String(data, java.nio.charset.StandardCharsets.ISO_8859_1) : null;
        return this;
    }

    /**
     * Something was read (an ACK, a NACK or a frame).
     */
    public final boolean isComplete() {
        return status != -1;
    }

    /**
     * A status frame or an error frame: the answer to a lock request.
     */
    public final boolean isLicenseReply() {
        return status == FRAME && type == 5;
    }

    /**
     * The register answered the probe with an ACK.
     */
    public final boolean isReady() {
        return status == 0;
    }

    /**
     * A receipt is open on the register (its total field is not empty).
     */
    public final boolean hasTotal() {
        return !empty;
    }

    public final String formatTotal() {
        return AppUtils.formatCurrency(total);
    }

    @Override
    public final String toString() {
        if (status != FRAME) {
            return status == 0 ? "ACK" : status == 1 ? "NACK" : "NO RESPONSE";
        }
        // Frames print their fields and, when present, the raw bytes as hex.
        return "type=" + type + (error ? " ERROR" : "") + " nr=" + number + " bon=" + bonCount + " z=" + zCount
                + " total=" + total + (data != null ? " [" + DiskLogic.bytesToHex(data) + "]" : "");
    }
}
