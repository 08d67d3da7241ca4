/*
 * Table-driven: each byte updates the 16-bit running value with one table lookup, a shift and an
 * xor.
 */
package unnamed;

/**
 * 16-bit frame checksum (polynomial 8001h, most significant bit first, starting from 0) of the
 * serial cash register frames; computed with the Crc16Table lookup table.
 */
public final class Crc {

    private static final short[] TABLE = new Crc16Table().table;

    public Crc() {
    }

    /** Checksum of the first length bytes of data. */
    public static short compute(byte[] data, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            // data[i] is a signed byte; the & 0xFF after the xor drops its sign extension, and the
            // outer & 0xFFFF keeps crc within 16 bits.
            crc = ((crc << 8) ^ (TABLE[((crc >> 8) ^ data[i]) & 0xFF] & 0xFFFF)) & 0xFFFF;
        }
        return (short) crc;
    }
}
