/*
 * Keeps each fixed command as its raw byte sequence and hands out a fresh copy on every getBytes
 * call.
 */
package unnamed;

/**
 * Fixed commands of the older serial protocol: the probe (ENQ, answered by ACK when the register
 * is ready), the lock request ("take": DC1 and three bytes, answered by a status frame, see
 * ProtocolBytes.MESSAGE_PREFIX), the lock release (DC3 and two bytes) and the ACK sent after a
 * good frame.
 */
public enum EcrCommand {
    PROBE(new byte[]{0x05}),
    REQUEST_LOCK(ProtocolBytes.MESSAGE_PREFIX),
    RELEASE_LOCK(new byte[]{(byte) 19, (byte) 48, (byte) 49}),
    ACK(ProtocolBytes.ACK);

    private final byte[] bytes;

    EcrCommand(byte[] bytes) {
        this.bytes = bytes;
    }

    public final byte[] getBytes() {
        // Cloning stops callers from changing the stored bytes. For REQUEST_LOCK and ACK, those
        // bytes are the arrays taken from ProtocolBytes.
        return bytes.clone();
    }
}
