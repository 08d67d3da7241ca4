/*
 * Opens the work-hours editor for one day of a timesheet row. The dialog's callback, a
 * WorkHoursDialogCallback, saves the result and uses this action's contract id and listener to
 * reach the report.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class WorkHoursEditAction implements ActionListener {
	private int columnIndex;
	final DailyTimesheet row;
	final int id;
	final PontajReportMouseListener outer;

	WorkHoursEditAction(PontajReportMouseListener pontajReportAdapter, int column, DailyTimesheet dailyTimesheet, int
			contractId) {
		outer = pontajReportAdapter;
		columnIndex = column;
		row = dailyTimesheet;
		id = contractId;
	}

	@Override
	public final void actionPerformed(ActionEvent actionevent) {
		//where we have to find the values
		final int day = columnIndex - 2 + 1;
		final IntervalEditorPanel workHoursModel = new IntervalEditorPanel(
				row.intervalsByDay.get(day), day);
		//show the dialog
		final JDialog dialog = LoggerFactory$1.getJDialog(workHoursModel, SwingUtils.mainFrame, "Modifica ore lucrate",
				3.0, true);
		// The callback is attached before the dialog is shown, so it is already in place on the
		// panel from the start.
		workHoursModel.dialogInterface = new WorkHoursDialogCallback(this, dialog, workHoursModel, day);
		dialog.setVisible(true);
	}
}
