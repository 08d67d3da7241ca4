/*
 * Builds the fixed 69-byte frames that OptimusDriver sends. Each frame is filled with spaces,
 * starts with byte 2 and the same two following bytes, and has a selector byte at index 3. Numeric
 * fields are right-aligned with the decimal point removed, byte 64 is set to 3, and a
 * four-hex-digit checksum goes in bytes 65 to 68. The static methods build OptimusResponse objects
 * with a given status.
 */
package unnamed;

import java.util.Arrays;
import java.util.Vector;

public final class PrinterCommands {
    /**
     * Zero-length array that OptimusDriver sends as an empty step in its handshakes.
     */
    public static byte[] EMPTY = new byte[0];
    private Checksum checksum = new Checksum();

    /**
     * Sums the payments per type; with null or empty payments every sum stays zero, so the whole
     * total goes to cash.
     */
    public final byte[] buildTotals(double totalValue, Vector payments) {
        double cash = 0.0d;
        double check = 0.0d;
        double cc = 0.0d;
        double coupons = 0.0d;
        double card = 0.0d;
        if (payments != null && payments.size() > 0) {
            for (int i = 0; i < payments.size(); i++) {
                Payment2 payment = (Payment2) payments.get(i);
                PaymentType3 type = payment.type;
                double value = payment.value;
                if (type == PaymentType3.CASH) {
                    cash += value;
                } else if (type == PaymentType3.CHECK) {
                    check += value;
                } else if (type == PaymentType3.CC) {
                    cc += value;
                } else if (type == PaymentType3.COUPON) {
                    coupons += value;
                } else if (type == PaymentType3.CARD) {
                    card += value;
                }
            }
        }
        // any amount not covered by the payments is paid in cash
        if (totalValue > cash + check + cc + coupons + card) {
            // For example a 50.00 total with 30.00 paid by card puts 20.00 in cash; an overpayment
            // leaves the sums unchanged.
            cash += totalValue - cash - check - cc - coupons - card;
        }
        byte[] result = new byte[69];
        Arrays.fill(result, (byte) 32);
        result[0] = 2;
        result[1] = 68;
        result[2] = 113;
        result[3] = 52;
        // The total ends at byte 13 and cash at byte 23, and cash is always written. Check,
        // credit, coupons and card end at 33, 43, 53 and 63 and stay blank unless positive.
        String strVal = AppUtils.formatCurrency(totalValue).replace(".", "");
        System.arraycopy(strVal.getBytes(), 0, result, 14 - strVal.length(), strVal.length());
        String strVal2 = AppUtils.formatCurrency(cash).replace(".", "");
        System.arraycopy(strVal2.getBytes(), 0, result, 24 - strVal2.length(), strVal2.length());
        if (check > 0.0d) {
            String strVal3 = AppUtils.formatCurrency(check).replace(".", "");
            System.arraycopy(strVal3.getBytes(), 0, result, 34 - strVal3.length(), strVal3.length());
        }
        if (cc > 0.0d) {
            String strVal4 = AppUtils.formatCurrency(cc).replace(".", "");
            System.arraycopy(strVal4.getBytes(), 0, result, 44 - strVal4.length(), strVal4.length());
        }
        if (coupons > 0.0d) {
            String strVal5 = AppUtils.formatCurrency(coupons).replace(".", "");
            System.arraycopy(strVal5.getBytes(), 0, result, 54 - strVal5.length(), strVal5.length());
        }
        if (card > 0.0d) {
            String strVal6 = AppUtils.formatCurrency(card).replace(".", "");
            System.arraycopy(strVal6.getBytes(), 0, result, 64 - strVal6.length(), strVal6.length());
        }
        result[64] = 3;
        appendChecksum(result);
        return result;
    }

    /**
     * Status request: only the header, selector and closing byte, with no fields.
     */
    public final byte[] buildStatus() {
        byte[] result = new byte[69];
        Arrays.fill(result, (byte) 32);
        result[0] = 2;
        result[1] = 68;
        result[2] = 113;
        result[3] = 51;
        result[64] = 3;
        appendChecksum(result);
        return result;
    }

    // XORs bytes 1..64 of the frame, each shifted by its position modulo 9, and writes the result as 4 hex digits
    public final void appendChecksum(byte[] msg) {
        // The shared Checksum is reset first, so a result never mixes two frames.
        this.checksum.value = 0;
        Checksum checksum2 = this.checksum;
        for (int i = 1; i < 65; i++) {
            // Shifts range from 0 to 8, so each term is at most 255 << 8 = 65280 and the value
            // stays within 16 bits.
            checksum2.value = ((msg[i] & 255) << ((i - 1) % 9)) ^ checksum2.value;
        }
        byte[] checkBytes = this.checksum.toBytes();
        // Each checksum byte becomes two hex characters, high digit first, filling bytes 65 to 68.
        msg[65] = (byte) HexUtils.highDigit(checkBytes[0]).charAt(0);
        msg[66] = (byte) HexUtils.lowDigit(checkBytes[0]).charAt(0);
        msg[67] = (byte) HexUtils.highDigit(checkBytes[1]).charAt(0);
        msg[68] = (byte) HexUtils.lowDigit(checkBytes[1]).charAt(0);
    }

    public static OptimusResponse ackResponse() {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.ACK;
        return response;
    }

    public static OptimusResponse nackResponse() {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.NACK;
        return response;
    }

    public static OptimusResponse endResponse() {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.END;
        return response;
    }

    public static OptimusResponse errorResponse() {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.ERROR;
        return response;
    }

    public static OptimusResponse enquireResponse() {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.ENQUIRE;
        return response;
    }

    public static OptimusResponse packedResponse(byte[] packedResponse) {
        OptimusResponse response = new OptimusResponse();
        response.status = ControlCode.PACKED;
        // The array is stored as given, without a copy.
        response.payload = packedResponse;
        return response;
    }
}
