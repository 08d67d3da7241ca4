/*
 * Payment kinds, each summed into its own field of the totals frame.
 */
package unnamed;

public enum PaymentType3 {
    CASH,
    CC,
    CHECK,
    CARD,
    COUPON
}
