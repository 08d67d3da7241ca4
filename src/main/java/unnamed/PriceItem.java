/*
 * Mutable report row whose natural order compares only the name, ignoring case.
 */
package unnamed;

/**
 * A line of the purchase-need report: the stock's name and code, the quantity needed (price), the
 * quantity in stock (cost) and the quantity to buy (quantity). Ordered by name.
 */
public final class PriceItem implements Comparable<PriceItem> {
    public String name;
    public String code;
    public double price;
    public double cost;
    public double quantity;

    @Override
    public int compareTo(PriceItem other) {
        // A null name counts as the empty string, so such rows sort first instead of throwing; a
        // null other still throws.
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareToIgnoreCase(b);
    }
}
