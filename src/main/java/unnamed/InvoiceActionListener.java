/*
 * Handles the "Comanda ferma" button of OrderEditorPanel. For an order that has a client and no
 * registered firm order, it opens the invoice flow through OrderEditorPanel.showOrderDialog, then
 * sets the order status to 5 once the user confirms.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;

final class InvoiceActionListener implements ActionListener {

	private JPanel component;
	private Component panel;
	private OrderEditorPanel orderPanel;

	InvoiceActionListener(OrderEditorPanel editorPanel, JPanel panel, Component cmp) {

		this.orderPanel = editorPanel;
		this.component = panel;
		this.panel = cmp;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void actionPerformed(ActionEvent e) {
		// A null order does nothing and shows no message.
		if (orderPanel.order != null) {
			if (orderPanel.order.idClient > 0) {
				if (OrderManager.isRegistered(orderPanel.order) == false) {
					// Key 6 makes showOrderDialog add the same key to its product row query, and
					// "Numar oferta" carries the order id.
					Hashtable specialParams = new Hashtable();
					specialParams.put("Comanda ferma", "true");
					specialParams.put(6, "true");
					specialParams.put("Numar oferta", orderPanel.order.id);
					OrderEditorPanel.showOrderDialog(component, orderPanel.order, orderPanel.waiter,
							orderPanel.config, specialParams);
					// The question comes after showOrderDialog returns; status 5 is what
					// setTableAndWaiter shows as "Comanda ferma".
					if (LoggerFactory$1.confirmDialog(panel, "Ati Facturat ok", InterfaceStrings.confirmare)) {
						orderPanel.logic.setOrderStatus(orderPanel.order, 5);
					}
				} else {
					LoggerFactory$1.errorDialog(component, "Exista deja o comanda ferma", InterfaceStrings.nuPotContinua);
				}
			} else {
				LoggerFactory$1.errorDialog(component, "Alegeti un client",
						InterfaceStrings.nuPotContinua);
			}
		}

	}
}
