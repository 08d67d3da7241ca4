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
}
