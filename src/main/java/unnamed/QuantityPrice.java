/*
 * Plain holder of a count, a price and an index as package-visible fields.
 */
package unnamed;

public final class QuantityPrice {
    int count;

    double price;

    int index;
}
