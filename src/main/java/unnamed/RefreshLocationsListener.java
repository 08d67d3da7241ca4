package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the location list through OrderManager.
 */
public final class RefreshLocationsListener implements ActionListener {
	@Override
	public final void actionPerformed(final ActionEvent e) {
		LocationsRefresher.refreshLocations(OrderManager.getInstance());
	}
}
