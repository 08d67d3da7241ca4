/*
 * Holds a client, an order and a table together; toString joins them with spaces and shows a null
 * client as an empty string.
 */
package unnamed;

import ro.ixsanix.utils.Client;

public final class ClientSelection {

	public Client client;
	public Order2 order;
	public RestaurantTable tableInfo;

	@Override
	public final String toString() {
		return (client != null ? client : "") + " " + this.tableInfo + " " + this.order;
	}
}
