/*
 * Gathers the product rows of the screen's current order and passes them, with the order's client
 * id and an issuing user, to an InvoiceDialog parented on the given component. Without an order,
 * an error dialog is shown instead.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Opens the invoice dialog for the current order's sales and client.
 */
final class LoadingDockOrderDetailsListener implements ActionListener {
	private Component component;
	private LoadingDockPanel orderScreen;
	
	LoadingDockOrderDetailsListener(LoadingDockPanel td, Component component) {
		this.orderScreen = td;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (orderScreen.order != null) {
			// The rows are filtered by the order id under the key id_order_key.
			Hashtable byOrder = new Hashtable();
			byOrder.put("id_order_key", orderScreen.order.id);
			Vector sales = orderScreen.logic.getProductRows(byOrder, true, 1);

			UserRecord emitent = orderScreen.waiter;
			// When configured, the issuer is chosen explicitly instead of using the table's
			// waiter. Cancelling that choice gives null and no invoice.
			if (orderScreen.config.touch2FacturaRequestEmitent) {
				emitent = AuthService.getInstance().authenticate(SwingUtils.mainFrame, true, true);
			}

			// On the default path, a null waiter also leaves the invoice unopened.
			if (emitent != null) {
				InvoiceDialog invoiceDialog = new InvoiceDialog(component, sales, orderScreen.order.idClient, AppUser.of(emitent));
			}
		} else {
			LoggerFactory$1.errorDialog(component, InterfaceStrings.comandaGoala, InterfaceStrings.nuPotContinua);
		}
	}
}
