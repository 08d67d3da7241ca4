/*
 * Holds a printer reply as raw bytes plus a control status, which starts as NOTHING.
 */
package unnamed;

public final class OptimusResponse {
    byte[] payload;
    ControlCode status = ControlCode.NOTHING;

    @Override
    public final String toString() {
        if (this.status == ControlCode.PACKED) {
            // The payload is decoded with the platform's default charset, and only for packed
            // replies.
            return this.status + " " + new String(this.payload);
        }
        return "" + this.status;
    }
}
