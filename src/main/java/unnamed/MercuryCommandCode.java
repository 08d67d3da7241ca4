/*
 * Names the one-byte command codes of the fiscal printer; fromId maps a byte back to its constant.
 */
package unnamed;

public enum MercuryCommandCode {
    OPENING_A_FISCAL_RECEIPT((byte) 0x30),
    SALE_REGISTRATION((byte) 0x31),
    FISCAL_TEXT_PRINTING((byte) 0x36),
    SUBTOTAL((byte) 0x33),
    PAYMENT((byte) 0x35),
    CLOSING_A_FISCAL_RECEIPT((byte) 0x38),
    OPENING_A_NONFISCAL_RECEIPT((byte) 0x26),
    PRINTING_OF_NONFISCAL_TEXT((byte) 0x2A),
    CLOSING_A_NONFISCAL_RECEIPT((byte) 0x27),
    DATE_AND_TIME_SETTING((byte) 0x3D),
    DATE_AND_TIME_OF_THE_ECR((byte)0x3E),
    FISCAL_RECEIPT_STATUS((byte)0x4C),
    DAILY_REPORT_AND_PERIODIC_REPORT((byte)0x45),
    RECEIPT_CANCELLATION((byte)0x82),
    PAPER_FEED((byte)0x2C),
    PAYMENT_AMOUNTS((byte)0x6E),
    RESETTING_OF_AN_OPERATOR_REPORT((byte)0x68),
    OPERATORS_REPORT((byte)0x69),
    NOT_USED((byte)0x00)
    ;

    public final byte id;

    MercuryCommandCode(byte id) {
        this.id = id;
    }

    /**
     * Scans every constant in order and returns the first with an equal byte, or null for an
     * unknown code. The comparison is on signed bytes, so (byte) 0x82, which is -126, finds
     * RECEIPT_CANCELLATION.
     */
    public static MercuryCommandCode fromId(byte id) {
        MercuryCommandCode result = null;
        for (MercuryCommandCode v : MercuryCommandCode.values().clone()) {
            if (v.id == id) {
                result = v;
                break;
            }
        }
        return result;
    }


}
