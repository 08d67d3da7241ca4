package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.SalesReport;

/**
 * Switches the date selectors between the chosen shift's range and the current day.
 */
public final class SalesReportFilterListener implements ActionListener {

	private SalesReport report;
	
	public SalesReportFilterListener(SalesReport report) {
		this.report = report;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// When a specific shift is selected, its start and end dates drive the selectors.
		if (LoggerFactory$1.anythingButAllSelected(report.ture)) {
			ComboItem range = (ComboItem)
			report.ture.getSelectedItem();
			
			SalesReport.getDateSelector(report).clear();
			SalesReport.getDateSelectorStart(report).setStartDate(range.startDate);
			SalesReport.getDateSelectorStop(report).setEndDate(range.endDate);
			
		}else{
			
			// Otherwise the range falls back to today, from start of day to end of day.
			SalesReport.getDateSelectorRange(report).setStartDate(DateUtils
			.startOfDay(new Date()));
			
			SalesReport.getDateSelectorForExport(report).setEndDate(DateUtils.
			endOfDay(new Date()));
			
			SalesReport.getDateSelectorForPrint(report).refresh();
		}
	}

}
