package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * "Oferta" button of the order editor: opens the order's document dialog as an offer for the
 * order's client (the order number is the offer number); the order status is left unchanged.
 */
final class OfferAction implements ActionListener {

	private JPanel component;
	private Component panel;
	private OrderEditorPanel orderPanel;

	OfferAction(OrderEditorPanel editorPanel, JPanel panel, Component cmp) {
		this.orderPanel = editorPanel;
		this.component = panel;
		this.panel = cmp;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (orderPanel.order != null) {
			if (orderPanel.order.idClient > 0) {
				Hashtable specialParams = new Hashtable();
				specialParams.put(InvoiceLogic.proformaLabel, "true");
				specialParams.put("Numar oferta", orderPanel.order.id);
				OrderEditorPanel.showOrderDialog(component, orderPanel.order, orderPanel.waiter,
						orderPanel.config, specialParams);
			} else {
				LoggerFactory$1.errorDialog(component, "Alegeti un client", InterfaceStrings.nuPotContinua);
			}
		}
	}
}
