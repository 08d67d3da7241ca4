package unnamed;

import java.util.Vector;

/**
 * Product data with empty-string defaults for the text fields; vat, quantity and basePrice start
 * null.
 */
public final class ProductDetails
{
    String name;
    String barcode;
    String description;
    String tags;
    String unit;
    Vector<String> labels;
    Double vat;
    Integer quantity;
    Double basePrice;
    
    public ProductDetails() {
        super();
        this.name = "";
        this.tags = "";
        this.barcode = "";
        this.unit = "";
        this.description = "";
        this.labels = new Vector<String>();
    }
}
