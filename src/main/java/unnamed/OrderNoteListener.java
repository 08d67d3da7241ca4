/*
 * Edits the order's free-text details through an input dialog prefilled with the current text, or
 * an empty one.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ro.prinezo.utils.noarch.Validators;

final class OrderNoteListener implements ActionListener {

	private LivrariOrderPanel owner;
	private JPanel panel;

	OrderNoteListener(LivrariOrderPanel le, JPanel panel) {
		this.owner = le;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		owner.ensureOrder();
		String query = this.owner.order.detalii;
		if (query == null) {
			query = "";
		}
		String input = JOptionPane.showInputDialog(panel, InterfaceStrings.detaliiNota, query);
		// dialog cancelled
		if (input == null) {
			return;
		}
		String detalii = input.trim();
		// Saves when either the new trimmed text or the previous text passes correctString, so a
		// valid previous text can be replaced even by one that fails the check.
		if (Validators.correctString(detalii) || Validators.correctString(query)) {
			this.owner.order.detalii = detalii;
			this.owner.logic.updateOrderDetails(this.owner.order);
		}
	}

}
