/*
 * Popup menu action that hides the menu and then opens the panel's check-in dialog for the chosen
 * row with no slot. SlotPopupAction does the same but passes a slot instead of null.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class DismissPopupAction implements ActionListener {
	private JPopupMenu menu;
	private ReservationRow row;
	private ListaRezervariPanel panel;

	public DismissPopupAction(ListaRezervariPanel panel, JPopupMenu menu, ReservationRow row) {
		this.panel = panel;
		this.menu = menu;
		this.row = row;
	}

	public final void actionPerformed(ActionEvent e) {
		menu.setVisible(false);
		panel.showCheckInDialog(row, null);
	}
}
