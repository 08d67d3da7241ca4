/*
 * Pairs a catalog product with a price; toString shows only the name and throws while product is
 * null.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

/**
 * A product of the catalog with its price; listed and sorted by the product's name.
 */
public class ProductPrice {
    public Product product;
    public double price;

    @Override
    public String toString() {
        return product.getName();
    }
}
