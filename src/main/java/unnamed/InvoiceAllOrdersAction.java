/*
 * Invoices online orders one at a time for the logged-in user. It takes the first configured key,
 * fetches that key's orders, sorts them with RetrievedAtComparator and registers their clients.
 * The loop runs only if registration succeeds. Each order with invoice lines and a phone gets a
 * client found or added, a code built from the configured format, and an InvoiceDialog. Timed
 * prompts then decide whether the order is marked invoiced and whether to go on. The messages
 * gathered in feedback are saved to a temp file and opened at the end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;

import net.andreinc.aleph.AlephFormatter;

import ro.ixsanix.restaurant.logic.shoppingcartintegration.OrderList;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

public final class InvoiceAllOrdersAction implements ActionListener {
	public InvoiceAllOrdersAction(javax.swing.JComponent parent) {
		parentComponent = parent;
	}

	public final void actionPerformed(ActionEvent ev) {
		javax.swing.JComponent parent = parentComponent;

		UserRecord currentUser = AdministrationPanel.currentUser;
		// With no logged-in user nothing runs, since the user is needed for the VAT delegate and
		// the dialog.
		if (currentUser == null) {
			LoggerFactory$1.errorDialog(parent,
					"Neautentificat ! ",
					InterfaceStrings.confirmare);
			return;
		}
		final java.util.Vector feedback = new java.util.Vector();
		InvoiceService service = InvoiceService.getInstance();
		java.util.List keyList = new java.util.ArrayList(
				service.engineConfigs.keySet());

		// Only the first key in engineConfigs' key-set order is used. With no keys, or a null
		// order list, the action ends without any message.
		if (keyList.size() > 0) {
			String key = (String) keyList.get(0);
			OrderList orders = InvoiceService.getInstance().fetchOrderList(
					key);
			if (orders != null) {
				java.util.List orderList = orders
						.getOrders();
				Collections.sort(orderList, new RetrievedAtComparator());

				boolean result = OrderInvoicingHelper.registerOrderClients(feedback, key, orderList);
				if (result) {

					for (java.util.Iterator it = orderList
							.iterator(); it.hasNext();) {
						final ro.ixsanix.restaurant.logic.shoppingcartintegration.Order order = (ro.ixsanix.restaurant.logic.shoppingcartintegration.Order) it
								.next();
						InvoiceService service2 = InvoiceService.getInstance();
						java.util.Vector lines = service2
								.toInvoiceLines(order);
						if (lines.size() <= 0) {
							continue;
						}

						// Only the first comma-separated phone is used, trimmed and normalized.
						// For example, ",," splits to an empty array, so that order is skipped.
						String phones[] = order.getClient_phone().split(",");
						if (phones.length <= 0) {
							continue;
						}
						final String clientPhone = NumberParser
								.normalizePhone(phones[0].trim());
						final String companyCUI = order.getCompanyCUI();

						// comenzile cu acest CUI se ignora si se marcheaza ca facturate
						if (NumberParser.normalizeCui(companyCUI)
								.equalsIgnoreCase("36592817")) {
							feedback.add("Order " + order
									+ " ignorat . Contoso Group ! ");
							// Orders matching this CUI are marked invoiced with -1 as the invoice
							// number, since no dialog is opened for them.
							InvoiceService.getInstance().markOrderInvoiced(
									order, key, feedback, -1);
							continue;
						}

						Client selectedClient = ClientManager.getInstance()
								.findOrAddClient(
										clientPhone,
										order.getClient_email(),
										order.getCompanyName(),
										order.getCompanyCity(),
										SwingUtils.mainFrame,
										companyCUI, order.getCompanyJ());
						// A null client skips only this order; the message asks the user to add
						// the client and run the invoicing again.
						if (selectedClient == null) {
							feedback.add("Order "
									+ order
									+ " ignorat . Client neidentificat ! Adaugati clientul conform informatiilor de mai sus, si repetati facturarea ! ");
							continue;
						}
						final ReceiptListener callback = new OrderInvoiceCallback(
								order, key, feedback, parent);

						String format = InvoiceService
								.getInstance()
								.engineConfigs
								.get(key)
								.getCodFacturareFormat();
						// AlephFormatter replaces the orderid placeholder with the order id. For
						// example, the format "WEB-#{orderid}" with id 42 gives "WEB-42".
						String codFacturare = AlephFormatter
								.str(format).args(new Object[] { "orderid",
										Integer.valueOf(order.getId()) })
								.fmt();

						// cod de facturare

						final String series = InvoiceService.getInstance().engineConfigs
								.get(key).getSerieFacturare();
						// orderDate stays null when retrieved_at fails validation or parsing, and
						// the dialog then receives null.
						java.util.Date orderDate = null;
						String date = order.getRetrieved_at();
						if (ro.prinezo.utils.noarch.Validators
								.correctDate(
										date,
										DateFormats3.isoDateTimeFormat)) {
							try {
								orderDate = DateFormats3.isoDateTimeFormat
										.parse(date);
							} catch (java.text.ParseException e) {
							}
						}
						InvoiceLogic invoiceLogic = InvoiceLogic
								.getInstance();
						Delegate vat = invoiceLogic.toDelegate(AppUser.of(currentUser));
						// The dialog instance is not kept; the next prompt asks the user whether
						// the invoicing succeeded.
						new InvoiceDialog(callback,
								parent, lines, selectedClient.getId(), AppUser.of(currentUser), codFacturare,
								series, orderDate,
								order.getType(), 
								order.getRemarks(), vat, 1000);

						boolean reply = LoggerFactory$1
								.showConfirmDialogWithTimeout("Ati Facturat ok ?",
										InterfaceStrings.confirmare, 1000);
						// A yes calls onStart, which marks the order invoiced using the number the
						// callback received through onProgress.
						if (reply) {
							callback.onStart();
						}
						reply = LoggerFactory$1
								.showConfirmDialogWithTimeout("Continuam facturarea ?",
										InterfaceStrings.confirmare, 1000);
						// A no ends the loop, but the feedback log below is still written and
						// opened.
						if (!reply) {
							break;
						}
					}

					SwingUtils.saveAndOpenLog(
							feedback, FileHelper
									.getTempDir()
									+ File.separator
									+ "erori_facturare_comenzi_online.txt",
							"Facturare efectuata fara erori sau avertizari !");
				}
			}
		}
	}

	private javax.swing.JComponent parentComponent;
}
