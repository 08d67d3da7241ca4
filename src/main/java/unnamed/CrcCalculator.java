/*
 * Static helpers for fiscal device frames: compute and verify build and compare the four-byte
 * checksum, the formats render prices with two decimals and quantities with three, toBytes encodes
 * text in the device code page, parseDateTime reads the device clock text and splitIds parses id
 * lists. registrationNumber is a public static field shared by all callers.
 */
package unnamed;

import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Helpers of the Datecs fiscal protocol: the frame checksum, the number and date formats the device
 * expects, text to device bytes, status bit tests and the tax group letters.
 */
public final class CrcCalculator {

    /** device character set (Romanian letters) */
    private static final Charset DEVICE_CHARSET = Charset.forName("windows-1250");

    /**
     * Locale.US fixes the decimal separator to a dot whatever the machine's locale; e.g. 12.5
     * prints as "12.50" here and as "12.500" in quantityFormat.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public static final DecimalFormat quantityFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
    /** dates in report requests: six characters, day month year */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");
    private static final String DATE_TIME_PATTERN = "dd-MM-yy HH:mm:ss";

    /** tax registration number last read from the device */
    public static String registrationNumber;

    private static final char[] TAX_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H'};

    private CrcCalculator() {
    }

    /**
     * Checksum of a whole frame (01 ... 05 BCC(4) 03): the sum of the bytes after the leading 01 up to
     * and including the 05, given as four bytes, one nibble each plus 30h, high nibble first.
     */
    public static byte[] compute(byte[] frame) {
        int sum = 0;
        // Index 1 skips the leading 01 and frame.length - 6 is the 05, since four checksum bytes
        // and the closing 03 follow it.
        for (int i = 1; i <= frame.length - 6; i++) {
            sum += frame[i] & 0xFF;
        }
        byte[] bcc = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Shifts of 12, 8, 4 and 0 take the nibbles high first, so only the low 16 bits of the
            // sum count; e.g. a sum of 1A3h gives 30h 31h 3Ah 33h.
            bcc[i] = (byte) (0x30 + ((sum >> (12 - 4 * i)) & 0x0F));
        }
        return bcc;
    }

    public static boolean verify(byte[] calculated, byte[] received) {
        return Arrays.equals(calculated, received);
    }

    public static boolean isBitSet(byte b, int bit) {
        // bit counts from 0 at the least significant end; e.g. b = 05h has bits 0 and 2 set.
        return ((b >> bit) & 1) == 1;
    }

    public static boolean isZero(double value) {
        // Values under half a cent count as zero, e.g. 0.004 does, 0.005 does not.
        return Math.abs(value) < 0.005;
    }

    public static byte[] toBytes(String text) {
        // null gives an empty array instead of throwing.
        return text == null ? new byte[0] : text.getBytes(DEVICE_CHARSET);
    }

    public static char[] getTaxSymbols() {
        // A copy, so callers cannot change the shared letters.
        return TAX_LETTERS.clone();
    }

    /**
     * Parses a device date and time such as "24-12-26 13:05:00"; null when it cannot be read.
     */
    public static Date parseDateTime(String text) {
        try {
            // A new formatter per call; " DST" is removed first. A null text throws
            // NullPointerException, which this catch does not handle.
            return new SimpleDateFormat(DATE_TIME_PATTERN).parse(text.replace(" DST", "").trim());
        } catch (ParseException e) {
            AppLogger.logException("CrcCalculator", e);
            return null;
        }
    }

    /**
     * Splits a comma separated list of ids, skipping blanks; a null text gives an empty list.
     */
    public static Vector<String> splitIds(String text) {
        Vector<String> ids = new Vector<String>();
        if (text == null) {
            return ids;
        }
        // split drops trailing empty parts and blank ones are skipped, so " 3, ,5," gives 3 and 5.
        for (String id : text.split(",")) {
            if (id.trim().length() > 0) {
                ids.add(id.trim());
            }
        }
        return ids;
    }
}
