/*
 * Forwards each action to HotelCazariReport.unselectAllAction for the report given at
 * construction; the event itself is not inspected.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class HotelReportUnselectListener
        implements ActionListener {

    public HotelReportUnselectListener(final HotelCazariReport report) {
        this.report = report;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
        HotelCazariReport.unselectAllAction(report);
    }

    private HotelCazariReport report;
}
