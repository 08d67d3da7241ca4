/*
 * Imports orders from XML as a SAX handler. Each sale element is turned into a sale line by the
 * shared OrderManager and kept in a list. When the closing order tag arrives, that list becomes a
 * new order for the stored table and waiter, which is saved, paid at the stored time and
 * committed. The order attributes must come before their sale elements, because each sale line
 * uses the time read from the enclosing order.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.ixsanix.nomenclatura.Product;

/**
 * Turns each order element into a saved, paid order built from its nested sale elements.
 */
public final class NoteXmlHandler extends DefaultHandler {

	/**
	 * Sale lines read since the last closing order tag; they belong to the next order that is
	 * closed.
	 */
	private Vector items;

	/**
	 * Milliseconds value from the order's dateadd attribute; it timestamps both the sale lines and
	 * the payment.
	 */
	private long orderTime;

	private int tableId;

	private int waiterId;

	private boolean fiscal;

	private OrderManager host;

	public NoteXmlHandler(OrderManager host) {
		this.items = new Vector();
		this.host = host;
	} // constructor

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equalsIgnoreCase("order")) {
			// Missing or non-numeric attributes throw NumberFormatException and abort the parse.
			waiterId = Integer.parseInt(attributes.getValue("idWaiter"));
			tableId = Integer.parseInt(attributes.getValue("idTable"));
			orderTime = Long.parseLong(attributes.getValue("dateadd"));
			// Boolean.parseBoolean gives true only for "true" in any case; a missing or other
			// value means non-fiscal.
			fiscal = Boolean.parseBoolean(attributes.getValue("f"));
		} // if
		if (qName.equalsIgnoreCase("sale")) {
			int productId = Integer.parseInt(attributes.getValue("idProduct"));
			double qtyInt = AppUtils.parseNumber(attributes.getValue("quantity"));
			double priceInt = AppUtils.parseNumber(attributes.getValue("price"));
			Product product = host.catalog.getCachedProduct(productId);
			// The line is built before any order exists; it is attached when the order closes.
			// Quantity and price are read with AppUtils.parseNumber, the product id with
			// Integer.parseInt.
			PromoItem line = host.addSaleItem(product, qtyInt, "", -1, -1, -1, orderTime, priceInt, 0, null);
			items.add(line);
		} // if
	} // startElement

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equalsIgnoreCase("order")) {
			try {
				// Order creation, saving and payment are committed together; on failure they are
				// rolled back as one unit.
				Order2 o = host.createOrder(tableId, waiterId, false);
				host.attachOrderLines(items, o, waiterId);
				o.fiscal = fiscal;
				// The fiscal flag must be set before saving, or the saved order keeps its default.
				host.getOrdersDao().saveFiscal(o);
				host.payOrder(o, new Timestamp(orderTime));
				host.transactionManager.commit();
			} catch (SQLException e) {
				AppLogger.logException(this, e);
				try {
					host.transactionManager.rollback();
				} catch (SQLException e1) {
					AppLogger.logException(this, e1);
				}
			} finally {
				host.transactionManager.endTransaction();
			}
			// Sale lines are cleared after every order, even a failed one, so they never carry
			// over to the next order.
			items = new Vector();
		} // if
	} // endElement

}
