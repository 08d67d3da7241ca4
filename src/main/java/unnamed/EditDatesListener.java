package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

/**
 * "Modifica linii selectate": changes the dates of the selected stays.
 */
public final class EditDatesListener implements ActionListener {
	private final HotelCazariReport report;

	public EditDatesListener(HotelCazariReport report) {
		this.report = report;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		HotelCazariReport.onChangeDates(report);
	}
}
