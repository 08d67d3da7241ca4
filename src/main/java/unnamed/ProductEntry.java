/*
 * Holds a product's id, name, code and price; the constructor leaves unit null.
 */
package unnamed;

public final class ProductEntry {
	int id;
	public String name;
	public String code;
	public String unit;
	public double price;

	public ProductEntry(int id, String name, String code, double price) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.price = price;
	}
}
