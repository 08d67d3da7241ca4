/*
 * Holds the running checksum that PrinterCommands.appendChecksum computes; only the low 16 bits of
 * value are emitted, as two bytes or their hex text.
 */
package unnamed;

public final class Checksum {
    int value = 0;

    public final byte[] toBytes() {
        return HexUtils.shortToBytes((short) this.value);
    }

    @Override
    public final String toString() {
        return "" + HexUtils.toHexString(toBytes());
    }
}
