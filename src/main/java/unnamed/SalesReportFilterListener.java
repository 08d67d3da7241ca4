/*
 * Sets the report's date range from the shift combo. A specific entry copies its start and end
 * dates into the date selector. The all entry sets the range from the start of today to the end of
 * today.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.SalesReport;

public final class SalesReportFilterListener implements ActionListener {

	private SalesReport report;
	
	public SalesReportFilterListener(SalesReport report) {
		this.report = report;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (LoggerFactory$1.anythingButAllSelected(report.ture)) {
			ComboItem range = (ComboItem)
			report.ture.getSelectedItem();
			
			// This branch calls reset before setting the bounds, while the other branch calls
			// refresh after setting them.
			report.dateSelector.reset();
			report.dateSelector.setStartDay(range.startDate);
			report.dateSelector.setStopDay(range.endDate);
			
		}else{
			
			report.dateSelector.setStartDay(DateUtils
			.startOfDay(new Date()));
			
			report.dateSelector.setStopDay(DateUtils.
			endOfDay(new Date()));
			
			report.dateSelector.refresh();
		}
	}

}
