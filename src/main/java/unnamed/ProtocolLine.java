/*
 * A plain holder filled once by its constructor, in the same order as its fields. The discount
 * field carries the value per unit, and all fields stay public and can be changed later.
 */
package unnamed;

/**
 * One line of the protocol report: the user, the product, the quantity given on protocol and the
 * value per unit.
 */
public class ProtocolLine {
    public String username;
    public String label;
    public double quantity;
    public double discount;

    public ProtocolLine(String username, String label, double quantity, double discount) {
        this.username = username;
        this.label = label;
        this.quantity = quantity;
        this.discount = discount;
    }
}
