/*
 * colorFor tests a ClientPeriod in a fixed order: status first, then the stop date, then the
 * near-expiry and remaining-entries tests. The first test that matches decides the colour, so a
 * suspended period is red whatever its dates.
 */
package unnamed;

import java.awt.Color;
import java.util.Date;

import ro.ixsanix.restaurant.modules.acces.gui.AccesFOPanel;

/**
 * Picks the colour of a period row, as in the panel's legend: suspended (status 2) red, past its
 * stop date yellow (grace), ending within DAYS_TO_EXTEND days or with at most one entry left blue
 * (to extend), otherwise green (active).
 */
public final class PerioadeCellListener {

	static final int DAYS_TO_EXTEND = 3;

	final AccesFOPanel panel;

	public PerioadeCellListener(AccesFOPanel panel) {
		this.panel = panel;
	}

	public final Color colorFor(ClientPeriod period) {
		if (period.status == 2) {
			return Color.RED;
		}
		Date now = new Date();
		// A null stop date skips both date tests.
		if (period.stop != null && period.stop.before(now)) {
			return Color.YELLOW;
		}
		if ((period.stop != null && period.stop.before(DateUtils.addDays(now, DAYS_TO_EXTEND)))
				|| (period.totalEntries > 0 && period.totalEntries - period.usedEntries <= 1)) {
			return Color.BLUE;
		}
		return Color.GREEN;
	}
}
