/*
 * Popup action that hides the menu and opens the panel's check-in dialog for a row and the slot
 * chosen in it. It differs from DismissPopupAction only in passing that slot instead of null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class SlotPopupAction implements ActionListener {
	private JPopupMenu menu;
	private ReservationRow row;
	private ReservationSlot slot;
	private ListaRezervariPanel panel;

	public SlotPopupAction(ListaRezervariPanel panel, JPopupMenu menu, ReservationRow row, ReservationSlot slot) {
		this.panel = panel;
		this.menu = menu;
		this.row = row;
		this.slot = slot;
	}

	public final void actionPerformed(ActionEvent event) {
		menu.setVisible(false);
		panel.showCheckInDialog(row, slot);
	}
}
