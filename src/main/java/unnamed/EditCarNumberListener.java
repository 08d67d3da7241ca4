/*
 * Edits the car number, which is kept in the order's details text. It makes sure an order exists
 * and shows the current text, or empty text when it is null. Then it saves the new value.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class EditCarNumberListener implements ActionListener {
	private GroupOrderScreen orderScreen;
	private Component component;
	
	EditCarNumberListener(GroupOrderScreen tw, Component component) {
		this.orderScreen = tw;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (orderScreen.order == null) {
			orderScreen.order = orderScreen.ensureOrder();
		}
		String s = orderScreen.order.detalii;
		if (s == null) {
			s = "";
		}
		String note = JOptionPane.showInputDialog(component, "Numar masina", s);
		// showInputDialog returns null on cancel, so cancelling leaves the details unchanged and
		// skips the update.
		if (note != null) {
			orderScreen.order.detalii = note;
			orderScreen.logic.updateOrderDetails(orderScreen.order);
		}
	}
}
