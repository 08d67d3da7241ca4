/*
 * Closes the delivery order and reloads the main list. Orders with a fiscal document must first be
 * covered by their payment types; otherwise an error is shown and the order stays open.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

final class PaymentFinishListener implements ActionListener {

	private LivrariOrderPanel owner;
	private JPanel panel;

	PaymentFinishListener(LivrariOrderPanel le, JPanel panel) {
		this.owner = le;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		boolean report = OrderManager.getInstance().hasFiscalDocument(this.owner.order);
		if (report && !this.owner.logic.isOrderBalanced(this.owner.order)) {
			LoggerFactory$1.errorDialog(panel, InterfaceStrings.tipurileDePlataNuAcopera, InterfaceStrings.nuPotContinua);
			return;
		}
		this.owner.closeOrder();
		this.owner.main.reloadOrders();
	}
}
