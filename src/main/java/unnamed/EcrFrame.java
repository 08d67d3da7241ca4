package unnamed;

/**
 * Base class for the serial frame
 */
public class EcrFrame {

    protected byte command;
    public int sequence;
    protected byte[] payload;

    /**
     * Generates the data for this frame
     * header+data+footer
     *
     * @return array of bytes that compose this fiscal frame
     */
    public final byte[] toBytes() {
        // Ten bytes of framing wrap the payload: 4 header bytes and 6 trailer bytes.
        int length = 10;
        if (payload != null) {
            length += payload.length;
        }
        byte[] result = new byte[length];
        result[0] = 0x01;
        // The length byte counts from the start through the 0x05 marker, offset by 0x20; with no
        // payload it is 4 + 0x20.
        result[1] = (byte) (length - 6 + 0x20);
        result[2] = (byte) sequence;
        result[3] = command;
        if (payload != null) {
            System.arraycopy(payload, 0, result, 4, payload.length);
        }
        result[result.length - 6] = 0x05;
        long checksum = 0;
        // The sum runs from the length byte through the 0x05 marker. Bytes are added as unsigned
        // values 0x00-0xFF.
        for (int i = 1; i < result.length - 5; i++) {
            checksum += result[i] & 0xFF;
        }

        // The low 16 bits of the sum are written as four digits, most significant first, each
        // nibble plus 0x30. A sum of 0x1A3 gives 0x30 0x31 0x3A 0x33.
        byte b4 = (byte) ((checksum % 16) + 0x30);
        checksum /= 16;
        byte b3 = (byte) ((checksum % 16) + 0x30);
        checksum /= 16;
        byte b2 = (byte) ((checksum % 16) + 0x30);
        checksum /= 16;
        byte b1 = (byte) ((checksum % 16) + 0x30);

        result[result.length - 5] = b1;
        result[result.length - 4] = b2;
        result[result.length - 3] = b3;
        result[result.length - 2] = b4;
        result[result.length - 1] = 0x03;
        return result;
    }
}
