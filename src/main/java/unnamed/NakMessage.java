/*
 * A Response2 built from a command code and a frame control, with null as the third argument;
 * toString prints NAK.
 */
package unnamed;

final class NakMessage extends Response2 {
    NakMessage(MercuryCommandCode commandCode, FrameControl control) {
        super(commandCode, control, null);
    }

    @Override
    public final String toString() {
        return "NAK";
    }
}
