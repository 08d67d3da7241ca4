/*
 * Supplies read-only cell text for a three-column table of ClientPeriod rows: the account, a date
 * range with any prorated amount and locked days, and the entry counts.
 */
package unnamed;

import java.util.Vector;

public final class SubscriptionTableModel implements EditableTableModel {

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector recs) {
		// recs must hold ClientPeriod objects, and rowIndex must be within its size.
		ClientPeriod period = (ClientPeriod) recs.get(rowIndex);
		final int colCont = 0;
		final int colDate = 1;
		final int colZile = 2;
		switch (columnIndex) {
		case colCont:
			return period.account;
		case colDate:
			String text = "";
			if (period.start != null) {
				text += DateFormats3.dayMonthDotFormat.format(period.start) + " ";
			}
			// The dash is always added, so a period with no dates shows "-" and one with only a
			// start shows the start date followed by " -".
			text += "-";
			if (period.stop != null) {
				text += DateFormats3.dayMonthDotFormat.format(period.stop) + " ";
			}
			if (period.prorated) {
				text += " (" + AppUtils.formatFixed(period.amount);
				if (period.paidUntil != null) {
					text += "=" + DateFormats3.dayMonthDotFormat.format(period.paidUntil);
				}
				text += ")";
			}
			if (period.lockedDays > 0) {
				text += " (" + period.lockedDays + " zile )";
			}
			return text;
		case colZile:
			ClientPeriod periodF = period;
			// remaining / total / used entries
			if (periodF.totalEntries > 0) {
				// For example, 10 total and 3 used entries give "7/10/3".
				return periodF.totalEntries - periodF.usedEntries + "/" + periodF.totalEntries + "/"
						+ periodF.usedEntries;
			} else {
				return "---";
			}
		}
		// Any other column index gives null.
		return null;
	}

	@Override
	public boolean isCellEditable(int e, int s) {
		return false;
	}

	@Override
	public void setValueAt(Object value, int row, int col, Vector reservs) {
	}

}
