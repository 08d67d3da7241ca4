/*
 * Opens the new-reservation dialog for all marked room rows of the panel, with a stay from the
 * current time to DateUtils.nextDay of it. If no row is marked, it shows an error asking for at
 * least one room.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

import ro.ixsanix.restaurant.modules.rezervari.ListaRezervariPanel;

public final class ReportSelectedRoomsListener implements ActionListener {
	private JComponent component;

	private ListaRezervariPanel panel;

	public ReportSelectedRoomsListener(ListaRezervariPanel panel, JComponent component) {
		this.panel = panel;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent ev) {
		Vector theRows = new Vector();

		// A null data vector is treated like an empty one, so it leads to the error dialog.
		if (panel.data != null) {
			for (Iterator iter = panel.data.iterator(); iter.hasNext();) {
				ReservationRow row = (ReservationRow) iter.next();

				if (row.marked) {
					theRows.add(row);
				}
			}
		}

		// The dialog receives only the marked rows, in the order they appear in the panel's data.
		if (theRows.size() > 0) {
			Date startTime = new Date();
			Date endTime = DateUtils.nextDay(startTime);
			panel.showNewReservationDialog(theRows, startTime, endTime);
		} else {
			LoggerFactory$1.errorDialog(component, "Selectati cel putin o camera", InterfaceStrings.nuPotContinua);
		}
	}
}
