/*
 * Holds a product's descriptive fields. The constructor sets each String field to an empty string
 * and tags to an empty vector, and leaves vat, stock and price null.
 */
package unnamed;

import java.util.Vector;

public final class ProductDetails
{
    String name;
    String barcode;
    String description;
    String category;
    String unit;
    Vector<String> tags;
    Double vat;
    Integer stock;
    Double price;
    
    public ProductDetails() {
        super();
        this.name = "";
        this.category = "";
        this.barcode = "";
        this.unit = "";
        this.description = "";
        this.tags = new Vector<String>();
    }
}
