/*
 * Pairs a label with a start date. The constructor does not set endDate, so it stays null until
 * something assigns it.
 */
package unnamed;

import java.util.Date;

public final class NamedDateRange {
	Date startDate;
	Date endDate;
	public String label;

	public NamedDateRange(String label, Date startDate) {
		this.label = label;
		this.startDate = startDate;
	}
}
