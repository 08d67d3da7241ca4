/*
 * A read-only row model for ShiftPlanEntry rows. Its columns show the start and end times in
 * hourMinuteFormat, a constant "1", and the hours through AppUtils.formatFixed. Edits are refused,
 * and setValueAt does nothing.
 */
package unnamed;

import java.util.Vector;

public final class ScheduleTableModel implements RowTableModel {

	@Override
	public final void setValueAt(Object aValue, int rowIndex, int columnIndex,
			Vector rows) {

	}

	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex, Vector rows) {
		final ShiftPlanEntry e = (ShiftPlanEntry) rows.elementAt(rowIndex);
		switch (columnIndex) {
		case 0:
			return DateFormats3.hourMinuteFormat.format(e.startTime);
		case 1:
			return DateFormats3.hourMinuteFormat.format(e.endTime);
		case 2:
			return "1";
		case 3:
			return AppUtils.formatFixed(e.hours);
		}
		return null;
	}

}
