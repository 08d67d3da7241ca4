/*
 * Wraps an OrderDao and answers whether a section id may be written by looking it up in the DAO's
 * pendingItems collection.
 */
package unnamed;

/**
 * The waiter side of the production screens: the order data the panels (OrdersPanel, TablePanel)
 * act on.
 */
public class OrderEventHandler {

	public final OrderDao orders;

	public OrderEventHandler(OrderDao orders) {
		this.orders = orders;
	}

	/** True when the section may be changed from here: it is among the -productieWriteIds sections. */
	public boolean isAllowed(int sectionId) {
		// The id is boxed to an Integer so that contains matches by value.
		return orders.pendingItems.contains(Integer.valueOf(sectionId));
	}
}
