/*
 * Serializable data holder for one kitchen order; KitchenPanel skips an order whose sales vector
 * is null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

/**
 * One order as the kitchen display gets it: the order id, the details text built from the device's
 * template, and its kitchen items.
 */
public class KitchenOrder implements Serializable {
	private static final long serialVersionUID = 1L;

	public int idOrder;
	public String detaliiLivrare;
	public Vector<KitchenOrderItem> sales;
}
