package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.Order;
import ro.ixsanix.utils.Client;

/**
 * Static helper class with logic to register the clients of orders before invoicing.
 */
public final class OrderInvoicingHelper {

	/**
	 * Runs through the list of orders and finds or adds the client of each order that has invoice lines.
	 * @param successBuffer The output message buffer with the operations log.
	 * @param series The series passed on when an order is marked as invoiced.
	 * @param orders The list of orders to be invoiced.
	 * @return true if all clients were identified, false otherwise.
	 */
	static boolean registerOrderClients(Vector<String> successBuffer, String series, List<Order> orders) {
		List<Client> cList = new ArrayList<Client>();
		
		for (Order o : orders) {
			
			List<?> productList = InvoiceService.getInstance().toInvoiceLines(o);
			if (productList.size() > 0) {
				String phone = o.getClient_phone();
				// split always returns at least one element, so the first phone number is always
				// used; a null phone throws.
				String[] splits = phone.split(",");
				if (splits.length > 0) {
					phone = splits[0].trim();
					phone = NumberParser.normalizePhone(phone);
					String cui = o.getCompanyCUI();
					String cuiStr = NumberParser.normalizeCui(cui);
					
					// Orders for this CUI are marked invoiced with -1 and skipped without any
					// client lookup.
					if (cuiStr.equalsIgnoreCase("36592817")) {
						successBuffer.add("Order "+o+" ignorat . Contoso Ltd ! ");
						InvoiceService.getInstance().markOrderInvoiced(o, series, successBuffer, -1);
						
						continue;
					}
					StringBuffer buffer = new StringBuffer();
					Client cln1 = ClientManager.getInstance().findOrAddClientTracked(phone, 
							o.getClient_email(), 
							o.getCompanyName(), o.getCompanyCity(), 
							SwingUtils.mainFrame, 
							cui, o.getCompanyJ(),
							buffer);
					
					// A non-empty buffer means the lookup added or changed a client, so that
					// client is queued for notification.
					if (buffer.length() > 0) {
						cList.add(cln1);
					}
					if (cln1 == null) {
						successBuffer.add("Order "+o+" ignorat . Client neidentificat ! Adaugati clientul conform informatiilor de mai sus, si repetati facturarea ! ");
						// Stops at the first order whose client is not found; clients already
						// queued are not notified.
						return false;
					}
					
				}
			}
		}
		if (cList.size() > 0) {
			ClientManager.getInstance().notifyClientsAsync(cList);
		}
		
		return true;
	}
}
