package unnamed;

public final class Response3 {
    byte[] payload;
    ControlCode status = ControlCode.NOTHING;

    @Override
    public final String toString() {
        if (this.status == ControlCode.PACKED) {
            return this.status + " " + new String(this.payload);
        }
        return "" + this.status;
    }
}
