/*
 * Forwards each action to HotelCazariReport.onInvoice for the report given at construction; the
 * event itself is not inspected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class HotelReportInvoiceListener
        implements ActionListener {

    public HotelReportInvoiceListener(final HotelCazariReport report) {
        this.report = report;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
        HotelCazariReport.onInvoice(report);
    }

    private HotelCazariReport report;
}
