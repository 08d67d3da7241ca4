/*
 * A Gson type token for ArrayList<ProductBarcodeBean>, so that such lists deserialize with their
 * element type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import ro.ixsanix.restaurant.modules.productbarcodeserver.ProductBarcodeBean;

public final class BarcodeListType extends
		TypeToken<ArrayList<ProductBarcodeBean>> {
	
}
