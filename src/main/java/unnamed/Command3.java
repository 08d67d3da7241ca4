package unnamed;

/**
 * Fixed commands of the older serial protocol: the probe (ENQ, answered by ACK when the register
 * is ready), the lock request (keyboard lock frame, answered by a status frame), the lock release
 * (keyboard unlock frame) and the ACK sent after a good frame.
 */
public enum Command3 {
    PROBE(new byte[]{0x05}),
    REQUEST_LOCK(null),
    RELEASE_LOCK(null),
    ACK(new byte[]{0x06});

    private final byte[] fixed;

    Command3(byte[] fixed) {
        this.fixed = fixed;
    }

    public final byte[] getBytes() {
        if (fixed != null) {
            return fixed.clone();
        }
        // H = blocare tastatura, F = deblocare tastatura
        return CommandFactory.parseCommand(this == REQUEST_LOCK ? "H;" : "F;", 0, 0, null).rawMessage;
    }
}
