/*
 * Sends the panel's tarifFieldsEnabled flag to CalendarService.setBlocked for the current calendar
 * entry, and skips the call while idCalendar is not positive.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlockTariffListener implements ActionListener {
	private ReservationPanel target;

	BlockTariffListener(ReservationPanel target) {
		this.target = target;
	}

	public final void actionPerformed(ActionEvent e) {
		if (this.target.idCalendar > 0) {
			CalendarService.getInstance().setBlocked(target.idCalendar, target.tarifFieldsEnabled);
		}
	}
}
