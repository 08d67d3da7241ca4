/*
 * Callback contract notified with a product and its new price.
 */
package unnamed;

import ro.ixsanix.nomenclatura.Product;

public interface ProductPriceListener {
	
	public void onPriceChanged(Product p, double newPrice);
}
