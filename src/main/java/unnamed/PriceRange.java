/*
 * Holds a code and a label with a quantity and an amount, all set once through the constructor but
 * left public.
 */
package unnamed;

public final class PriceRange {
    public String code;
    public String label;
    public double quantity;
    public double amount;

    public PriceRange(String code, String label, double quantity, double amount) {
        this.code = code;
        this.label = label;
        this.quantity = quantity;
        this.amount = amount;
    }
}
