/*
 * Edits the free-text details of the order behind a report row. The action hides the menu, reloads
 * the order by id, prompts with the current text, and saves through OrderManager only when the
 * user confirms.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * "Detalii nota" on a row of the documents report that stands for a note: shows the note's
 * details for editing and stores them when the dialog is confirmed.
 */
final class DocumentNoteDetailsListener implements ActionListener {
	private final ClOrder row;
	private final JPopupMenu menu;

	DocumentNoteDetailsListener(ClOrder row, JPopupMenu menu) {
		this.row = row;
		this.menu = menu;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		Order2 order = OrderManager.getInstance().findOrder2(row.orderId);
		// If the order id no longer resolves, the action ends silently with the menu already
		// hidden.
		if (order == null) {
			return;
		}
		String detalii = order.detalii == null ? "" : order.detalii;
		// Cancelling the dialog leaves the details as they were.
		String nou = JOptionPane.showInputDialog(menu.getInvoker(), InterfaceStrings.detaliiNota, detalii);
		if (nou != null) {
			order.detalii = nou;
			OrderManager.getInstance().updateOrderDetails(order);
		}
	}
}
