/*
 * Serializable data holder for one item of a kitchen order, with its product, options, quantity,
 * dates and KitchenDroidStatus; timeStatus starts at TimeStatus.DEFAULT.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

import ro.prinezo.android.kitchendroid.KitchenDroidStatus;

public final class KitchenOrderItem implements Serializable {

	public int idProductie;
	public int idOrder;
	public String product;
	public String options;
	public String servire;
	public Double quantity;
	public Date saleDate;
	public Date orderDate;
	public KitchenDroidStatus status;
	public int timeStatus = TimeStatus.DEFAULT;
	public long millisSinceCreation;

}
