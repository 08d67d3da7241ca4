/*
 * Runnable that writes the number of pending shopping-cart orders into the label of the import
 * button.
 */
package unnamed;

import java.util.List;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;

final class ImportButtonUpdater implements Runnable {

	private LivrariOrderPanel owner;
	private OrderList orderList;

	ImportButtonUpdater(LivrariOrderPanel le, OrderList orderList) {
		this.owner = le;
		this.orderList = orderList;
	}

	@Override
	public final void run() {
		List<ro.ixsanix.restaurant.logic.shoppingcartintegration.Order> orders;
		int dim = 0;
		// A null list and a list whose orders are null both count as zero, so the label is still
		// set.
		if (orderList != null && (orders = orderList.getOrders()) != null) {
			dim = orders.size();
		}
		this.owner.importButton.setText(LivrariOrderPanel.buildImportLabel(dim));
	}

}
