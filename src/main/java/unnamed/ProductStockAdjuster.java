/*
 * Single-method callback that receives, on each call, a product, a String and a double.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

/**
 * Receives each product read from a sales XML file (SaleXmlHandler): the product, the quantity
 * text and the price.
 */
public interface ProductStockAdjuster {
    void adjustProductStock(Product p, String detalii, double cantitate);
}
