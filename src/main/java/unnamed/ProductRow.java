/*
 * Product line with ids, quantity, unit, price, VAT rate, supplier and sort order, all set by the
 * constructor except sectionId, which stays 0. The stock level is private and is read only through
 * getStockLevel.
 */
package unnamed;

public final class ProductRow {
    public int productId;
    public int categoryId;
    public int sectionId;
    public double quantity;
    public String unit;
    public double unitPrice;
    public double vatRate;
    public String supplierName;
    private int stockLevel;
    public int sortOrder;
    
    public ProductRow(final double quantity, final int categoryId, final int productId, final double unitPrice, final double vatRate, final int stockLevel, final String unit, final String supplierName, final int sortOrder) {
        this.quantity = quantity;
        this.categoryId = categoryId;
        this.productId = productId;
        this.unitPrice = unitPrice;
        this.stockLevel = stockLevel;
        this.vatRate = vatRate;
        this.unit = unit;
        this.supplierName = supplierName;
        this.sortOrder = sortOrder;
    }
    
    public final int getStockLevel() {
        return this.stockLevel;
    }
}
