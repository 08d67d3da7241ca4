package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

/**
 * "Factureaza CAZARI": after confirmation, invoices the stays of the selected rooms.
 */
public final class InvoiceStaysListener implements ActionListener {
	private final HotelCazariReport report;

	public InvoiceStaysListener(HotelCazariReport report) {
		this.report = report;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (LoggerFactory$1.confirmDialog(HotelCazariReport.getParentComponent(report),
				"Doriti sa facturati CAZARILE pt camerele selectate ", InterfaceStrings.confirmare)) {
			HotelCazariReport.onInvoice(report);
		}
	}
}
