/*
 * Plain holder of a label, a double amount and an active flag.
 */
package unnamed;

public final class PriceEntry2 {
    public String label;
    public double amount;
    public boolean active;
}
