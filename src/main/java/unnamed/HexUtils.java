package unnamed;

/**
 * Utility class containing some useful methods related to bytes
 *
 */
public final class HexUtils {

    /**
     * Index 0 to 15 maps a nibble to its upper-case hex digit.
     */
    private static String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * transforms bytes to hexadecimal numbers represented as strings composed
     * of 0 - 9 and A - F characters
     */
    public static String toHex(byte value) {
        // E.g. (byte)0xA5 gives "A5".
        return highDigit(value) + lowDigit(value);
    }

    /**
     * Output looks like "{ 0A FF }", with a space after each byte. Null or empty input returns
     * null rather than "{ }".
     */
    public static String toHexString(byte data[]) {
        if (data != null && data.length > 0) {
            int size = data.length;
            StringBuilder sb = new StringBuilder(size << 1);
            sb.append("{ ");
            for (int i = 0; i < size; i++) {
                // The mask after the shift keeps a negative byte from giving a negative index.
                sb.append(HEX_DIGITS[(byte) ((data[i] & 0xF0) >>> 4) & 0xF]);
                sb.append(HEX_DIGITS[(byte) (data[i] & 0x0F)]);
                sb.append(" ");
            }
            sb.append("}");
            return sb.toString();
        } else {
            return null;
        }
    }

    public static byte[] shortToBytes(short arg) {
        // Big-endian order puts the high byte first, so 0x1234 gives {0x12, 0x34}.
        byte result[] = {(byte) (arg >> 8), (byte) arg};
        return result;
    }

    /**
     * returns an int that represents the unsigned value of the passed byte
     */
    public static int unsignedValue(byte b) {
        // E.g. (byte)-1 gives 255.
        return b & 0xFF;
    }

    public static byte highNibble(byte b) {
        // The result is masked to 0 to 15 whatever the sign of b.
        return (byte) (((byte) (b & 0xF0) >>> 4) & 0xF);
    }

    public static byte lowNibble(byte b) {
        return ((byte) (b & 0x0F));
    }

    public static String highDigit(byte b) {
        return HEX_DIGITS[highNibble(b)];
    }

    public static String lowDigit(byte b) {
        return HEX_DIGITS[(byte) (b & 0x0F)];
    }

    /**
     * Copies a string object to a byte array.
     */
    public static void copyStringToBytes(String s, byte target[], int offset, int lengthLimit) {
        if (s == null) {
            throw new NullPointerException();
        }
        if (lengthLimit < 0) {
            throw new IllegalArgumentException("length is < 0");
        }
        // The copy stops at the shorter of lengthLimit, the string and the room after offset. Each
        // char keeps only its low 8 bits.
        lengthLimit = Math.min(lengthLimit, s.length());
        // If offset is at or past the end of target, the limit is zero or negative and nothing is
        // copied.
        lengthLimit = Math.min(lengthLimit, target.length - offset);
        // some security: do not get out of the target array range
        for (int i = 0; i < lengthLimit; i++) {
            target[offset + i] = (byte) s.charAt(i);
        }
    }
}
