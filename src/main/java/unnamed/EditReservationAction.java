/*
 * Popup action that hides the menu and asks the handler's panel to edit the reservation behind one
 * row and slot. The row is wrapped in a one-element Vector because the edit dialog takes a list of
 * rows.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPopupMenu;

final class EditReservationAction implements ActionListener {
	private JPopupMenu menu;
	private ReservationRow row;
	private ReservationSlot slot;
	private ReservationMouseHandler handler;

	EditReservationAction(ReservationMouseHandler handler, JPopupMenu menu, ReservationRow row, ReservationSlot slot) {
		this.handler = handler;
		this.menu = menu;
		this.row = row;
		this.slot = slot;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		Vector<ReservationRow> locals;
		(locals = new Vector<ReservationRow>()).add(row);
		// The list always holds the one row just added, so this check always passes.
		if (locals.size() > 0) {
			handler.panel.showEditReservationDialog(locals, slot);
		}
	}
}
