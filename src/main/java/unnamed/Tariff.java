/*
 * Plain holder of a tariff line: code, quantity, name, price, discount and total.
 */
package unnamed;

public final class Tariff {
    public String code;
    public double quantity;
    public String name;
    public double price;
    public double discount;
    public double total;
}
