/*
 * Holds constants only, and the private constructor stops instances. The values run from 1 to 5,
 * so subtracting one gives indexes 0 to 4.
 */
package unnamed;

/**
 * Kinds of price adjustment ("C" lines) of a register receipt text; the 2018 Datecs driver switches
 * on their values (minus one) and Subtotal2018 turns them into the device's subtotal codes.
 */
public final class ProtocolCodes {
    public static final int NONE = 1;
    public static final int SURCHARGE_PERCENT = 2;
    public static final int DISCOUNT_PERCENT = 3;
    public static final int SURCHARGE_VALUE = 4;
    public static final int DISCOUNT_VALUE = 5;

    private ProtocolCodes() {
    }
}
