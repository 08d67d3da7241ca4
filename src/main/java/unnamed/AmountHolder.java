/*
 * A final class holding one public, mutable double, read and written directly by callers.
 */
package unnamed;

public final class AmountHolder {
    public double amount;
}
