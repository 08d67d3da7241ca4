/*
 * Asks for confirmation before running check-in for the rooms selected in a HotelCazariReport; the
 * dialog is parented to the report's component, and declining does nothing.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;

public final class CheckinListener
        implements ActionListener {

    public CheckinListener(final HotelCazariReport report) {
        this.report = report;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
    	if (LoggerFactory$1.confirmDialog(HotelCazariReport.getParentComponent(report), "Doriti sa faceti CHECKIN pt camerele selectate ", InterfaceStrings.confirmare)) {
    		HotelCazariReport.onCheckin(report);
    	}
    }

    private HotelCazariReport report;
}
