/*
 * Plain holder for a payment split into cash and card amounts.
 */
package unnamed;

public final class PaymentAmounts {
    public double cash;
    public double card;
}
