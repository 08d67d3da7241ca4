/*
 * Collects payment for the report only when getInvoiceErrors yields no string accepted by
 * correctString; otherwise it shows that text in an HTML dialog and stops. The errors are fetched
 * twice, once to test them and once to display them.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.restaurant.gui.hotel.HotelCazariReport;
import ro.prinezo.utils.noarch.Validators;

public final class HotelReportOkListener implements ActionListener {

    public HotelReportOkListener(final HotelCazariReport report) {
        this.report = report;
    }

    @Override 
    public final void actionPerformed(ActionEvent event) {
		if (Validators.correctString(HotelCazariReport.getInvoiceErrors(report))) {
    		LoggerFactory$1.htmlOKDialog(HotelCazariReport.getParentComponent(report), HotelCazariReport.getInvoiceErrors(report), InterfaceStrings.nuPotContinua);
    	} else {    		
    		HotelCazariReport.onCollect(report);
    	}
    	
    }

    private HotelCazariReport report;
}
