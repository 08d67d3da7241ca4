/*
 * Keeps one product's prices. setSalePrice derives the margin ratio, percent and value from
 * purchasePrice and the fractional vatRate, so both must be set first. setMarkupPercent turns a
 * markup into a sale price.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

public final class ProductPricing
{
    public Product product;
    public String name;
    public double purchasePrice;
    public double salePrice;
    public int quantity;
    public double vatRate;
    public double marginPercent;
    public double marginValue;
    public double marginRatio;
    public boolean active;
    public boolean promoted;
    
    public ProductPricing() {
        this.quantity = 0;
    }
    
    public final void setSalePrice(final double salePrice) {
        this.salePrice = salePrice;
        final double n = salePrice / ((1.0 + this.vatRate) * this.purchasePrice);
        this.marginRatio = n;
        this.marginPercent = (n - 1.0) * 100.0;
        this.marginValue = salePrice / (1.0 + this.vatRate) - this.purchasePrice;
    }
    
    /**
     * Example: purchase 10, VAT 0.19, markup 20 gives sale 1.2 × 10 × 1.19 = 14.28, then ratio
     * 1.2, percent 20 and value 2.
     */
    public final void setMarkupPercent(final double n) {
        this.setSalePrice((n + 100.0) / 100.0 * this.purchasePrice * (1.0 + this.vatRate));
    }
}
