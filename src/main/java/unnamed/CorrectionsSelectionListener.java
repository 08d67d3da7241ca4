/*
 * Moves the corrections panel's date picker to match the period combo's current choice. When a
 * specific period is chosen, the start and end dates of its ComboItem are copied into the picker.
 * Otherwise the picker is set to the whole of the current day and refreshed.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import ro.ixsanix.restaurant.gui.reports.CorrectionsPanel;

public final class CorrectionsSelectionListener
implements ActionListener {

	private CorrectionsPanel panel;

	public CorrectionsSelectionListener(final CorrectionsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(final ActionEvent e) {
		if (LoggerFactory$1.anythingButAllSelected(CorrectionsPanel
				.getPeriodCombo(panel))) {
			final Object what = CorrectionsPanel.getPeriodCombo(panel)
			.getSelectedItem();
			// The cast expects every item, other than the one that makes anythingButAllSelected
			// return false, to be a ComboItem.
			final ComboItem index = (ComboItem) what;
			// reset the date selector
			CorrectionsPanel.getFromDatePicker(panel).reset();

			CorrectionsPanel.getFromDatePicker(panel).setStartDay(
					index.startDate);
			CorrectionsPanel.getFromDatePicker(panel).setStopDay(
					index.endDate);
		} else {

			// pick default date range
			final Date d = DateUtils.startOfDay(new Date());
			CorrectionsPanel.getFromDatePicker(panel).setStartDay(d);
			final Date e1 = DateUtils.endOfDay(new Date());
			CorrectionsPanel.getFromDatePicker(panel).setStopDay(e1);

			// Only this branch calls refresh explicitly; the period branch resets the picker
			// before setting its days.
			CorrectionsPanel.getFromDatePicker(panel).refresh();

		}
	}

}
