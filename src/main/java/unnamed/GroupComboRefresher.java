/*
 * Event listener for the reservation list: each event fetches the active groups from
 * CalendarService and swaps them into the group combo.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

/**
 * Reloads the group combo from the calendar service each time the event fires.
 */
public final class GroupComboRefresher implements IntEventListener {
	private ListaRezervariPanel panel;

	public GroupComboRefresher(ListaRezervariPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onEvent() {
		// The list is fetched fresh on every event and is not cached between events.
		Vector items = CalendarService.getInstance().listActiveGroups();
		// The true flag is passed straight to the combo helper.
		LoggerFactory$1.replaceItemsForCombo(ListaRezervariPanel.getGrupCombo(panel), items, true);
	}
}
