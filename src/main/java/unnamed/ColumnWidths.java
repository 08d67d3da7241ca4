/*
 * Gives relative spans for the columns of the reservations list. Column 0 gets 6, columns 1 and 2
 * get 2, column 3 gets 4, the last column gets 6, and every other column gets 3.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ColumnWidths implements ColumnSpanSource {
	@Override
	public final int getSpan(int column) {
		switch (column) {
		case 0:
			return 6;
		case 1:
			return 2;
		case 2:
			return 2;
		case 3:
			return 4;
		}
		// The switch above is checked first, so the last-column rule only applies when the last
		// index is above 3.
		if (column == ListaRezervariPanel.getColumnNames().length - 1) {
			return 6;
		}

		return 3;
	}
}
