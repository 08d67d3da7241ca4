package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

/**
 * Applies the chosen period to the corrections date fields.
 */
public final class CorrectionsSelectionListener
implements ActionListener {

	private CorrectionsPanel panel;

	public CorrectionsSelectionListener(final CorrectionsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e) {
		// A concrete period clears the date selector first, then copies that period's start and
		// end dates.
		if (LoggerFactory$1.anythingButAllSelected(CorrectionsPanel
				.getPeriodCombo(panel))) {
			final Object what = CorrectionsPanel.getPeriodCombo(panel)
			.getSelectedItem();
			final ComboItem index = (ComboItem) what;
			// reset the date selector
			CorrectionsPanel.getDateSelector(panel).clear();

			CorrectionsPanel.getFromDateField(panel).setStartDate(
					index.startDate);
			CorrectionsPanel.getToDateField(panel).setEndDate(
					index.endDate);
		} else {

			// pick default date range
			final Date d = DateUtils.startOfDay(new Date());
			CorrectionsPanel.getFromDatePicker(panel).setStartDate(d);
			final Date e1 = DateUtils.endOfDay(new Date());
			CorrectionsPanel.getToDatePicker(panel).setEndDate(e1);

			CorrectionsPanel.getRefreshControl(panel).refresh();

		}
	}

}
