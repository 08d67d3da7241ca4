/*
 * Runs when the work-hours dialog is cleared: it closes the dialog and, if the editor panel marked
 * its intervals for saving, replaces the edited day's timesheet with them. The day is reset first.
 * Each resulting interval is then written through PontajGenerator.processPeriod with a
 * ContractIntervalProvider and committed on its own. The report is reloaded at the end.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDialog;

import ro.ixsanix.hrSSM.gui.HrPontajReport;

final class WorkHoursDialogCallback implements Clearable {
	private JDialog dialog;
	private IntervalEditorPanel workHoursModel;
	private int day;

	final WorkHoursEditAction outer;

	WorkHoursDialogCallback(WorkHoursEditAction outer, JDialog dialog, IntervalEditorPanel workHoursModel, int day) {
		this.outer = outer;
		this.dialog = dialog;
		this.workHoursModel = workHoursModel;
		this.day = day;
	}

	@Override
	public final void clear() {
		//close dialog
		dialog.dispose();
		//apply any changes of the updated dialog object to the row
		if (workHoursModel.mustSave) {
			final Vector resultItems = workHoursModel.resultIntervals;
			//modify the intervals
			final Date date = LoggerFactory$1.setDayInMonthToDate((Date)
					HrPontajReport.getCriteriaMap(outer.outer.report)
							.get(LabelConstants.startLabel), day);
			// Resetting the day first makes the saved intervals replace, rather than add to, what
			// the day held.
			PontajGenerator.getInstance().resetDay(outer.id, date);
			for (final Iterator it = resultItems.iterator(); it.hasNext(); ) {
				AttendanceInterval dia = (AttendanceInterval) it.next();
				ContractIntervalProvider intervalProvider = new ContractIntervalProvider(this, dia);
				PontajGenerator pontajGen = PontajGenerator.getInstance();
				Date startOfDay = LoggerFactory$1.getStartOfDay(date);
				// Interval times are minutes from midnight; for example, 480 and 960 give 08:00 to
				// 16:00 on that date.
				Date start = LoggerFactory$1.addMinutesToDate(startOfDay, (int) dia.startTime);
				Date end = LoggerFactory$1.addMinutesToDate(startOfDay, (int) dia.endTime);
				try {
					pontajGen.processPeriod(intervalProvider, start,
							end, start, -1);
					// Each interval commits separately, so a failure rolls back only that interval
					// and the loop goes on with the next one.
					DatabaseManager.getInstance().commit();
				} catch (final Exception e) {
					AppLogger.logException(pontajGen, e);
					try {
						DatabaseManager.getInstance().rollback();
					} catch (SQLException e1) {
						AppLogger.logException(pontajGen, e1);
					}
				} finally {
					DatabaseManager.getInstance().release();
				}
			}
			outer.outer.report.loadReport();
		}
	}
}
