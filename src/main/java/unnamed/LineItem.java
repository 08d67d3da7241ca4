/*
 * Holds a named line with a quantity and amounts, where net is gross minus discount minus fee.
 */
package unnamed;

public final class LineItem {
	public String name;
    public int quantity;
    public double grossValue;
    public double discount;
    public double fee;
    public double netValue;
    
    public LineItem(String name, int quantity, double grossValue, double discount) {
		this.quantity = quantity;
		this.grossValue = grossValue;
		this.discount = discount;
		this.name = name;
		calculateNet();
    }

    /**
     * Rerun this after editing any amount; fee starts at 0, so gross 100 with a discount of 10
     * gives a net of 90.
     */
    public final void calculateNet() {
		netValue = grossValue - discount - fee;
	}
}
