/*
 * Holds a ListaRezervariPanel and calls refresh on the field returned by its static
 * getClientsField at every focus gain. Losing focus is ignored, so the reload repeats each time
 * focus returns to the field.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

/**
 * Reloads the client field's data each time it gains focus, so clients added elsewhere appear.
 */
public final class ClientsFieldFocusRefresher implements FocusListener {
	private ListaRezervariPanel panel;

	public ClientsFieldFocusRefresher(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public void focusGained(FocusEvent e) {
		ListaRezervariPanel.getClientsField(panel).refresh();
	}

	@Override
	public void focusLost(FocusEvent e) {
	}
}
