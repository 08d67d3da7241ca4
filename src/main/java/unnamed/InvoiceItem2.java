/*
 * Mutable record of one product line, filled either by the long constructor or field by field. It
 * holds quantity, prices, dimensions, a stock threshold, and store, category and section names.
 * sectionId, lotId and associatedId default to -1, while sortOrder is -1 only through the long
 * constructor. Both constructors leave barcodes null.
 */
package unnamed;

import java.util.Vector;

public final class InvoiceItem2 {
    public double quantity;
    public int categoryId;
    public int storeId;
    public String barcodeSuffix = "";
    public Vector<String> barcodes;
    public String sku;
    public double costPrice;
    public String productName;
    public String unit;
    public double weight;
    public double volume;
    public double width;
    public double height;
    public double supplierVatRate;
    public double discount;
    public double margin;
    public double minStock;
    public String note;
    public double salePrice;
    public double purchasePrice;
    public int sectionId = -1;
    public int sortOrder;
    public String section;
    public String category;
    public String store;
    public int lotId = -1;
    public int associatedId = -1;
    
    public InvoiceItem2(final double quantity, final int categoryId, final int storeId, final String sku, final double costPrice, final String productName, final String unit, final double weight, final double volume, final double width, final double height, final double supplierVatRate, final double discount, final double margin, final double minStock, final String note) {
        this.sortOrder = -1;
        this.quantity = quantity;
        this.categoryId = categoryId;
        this.storeId = storeId;
        this.sku = sku;
        this.costPrice = costPrice;
        this.productName = productName;
        this.unit = unit;
        this.weight = weight;
        this.volume = volume;
        this.width = width;
        this.height = height;
        this.supplierVatRate = supplierVatRate;
        this.discount = discount;
        this.margin = margin;
        this.minStock = minStock;
        this.note = note;
    }
    
    public InvoiceItem2() {
    }
    
    /**
     * Wraps a non-empty note in parentheses and otherwise returns an empty string. Example: the
     * note "fragile" gives "(fragile)".
     */
    public final String getFormattedNote() {
        String result = "";
        if (StringUtils.isNotEmpty(this.note)) {
            result = "(" + this.note + ")";
        }
        return result;
    }
}
