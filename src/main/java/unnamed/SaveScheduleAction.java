/*
 * Validates the start time, stop time and paid hours typed into a PlanOrarList. It then either
 * updates the selected shift plan or inserts a new one, in a transaction that is committed on
 * success or rolled back on SQLException. After saving, the list is reloaded, the selection is
 * cleared and focus returns to the start field.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.JPanel;

import ro.ixsanix.pontaj.PontajDao;
import ro.ixsanix.pontaj.gui.PlanOrarList;
import ro.prinezo.utils.noarch.Validators;

public final class SaveScheduleAction implements ActionListener {

	private PlanOrarList list;
	private JPanel panel;

	public SaveScheduleAction(PlanOrarList list, JPanel panel) {
		this.list = list;
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		final String startTime = PlanOrarList.startField(list).getText();
		final String stopTime = PlanOrarList.stopField(list).getText();
		final String payedHours = PlanOrarList.paidHoursField(list).getText();
		// The checks run in order and stop at the first bad field, showing its error; nothing is
		// saved in that case.
		if (!Validators.correctDate(startTime, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(panel, "Camp Ora start incorect",
					InterfaceStrings.nuPotContinua);
			return;
		}
		if (!Validators.correctDate(stopTime, DateFormats3.hourMinuteFormat)) {
			LoggerFactory$1.errorDialog(panel, "Camp Ora stop incorect",
					InterfaceStrings.nuPotContinua);
			return;
		}
		if (!Validators.correctDouble(payedHours)) {
			LoggerFactory$1.errorDialog(panel, "Camp Ore platite incorect",
					InterfaceStrings.nuPotContinua);
			return;
		}
		// Each timestamp starts from the current date and time, and DateUtils.applyTimeFromField
		// applies the field's time to it.
		Date d = new Date();
		d = DateUtils.applyTimeFromField(d, PlanOrarList.startField(
				list));
		Timestamp dStart = new Timestamp(d.getTime());
		Date d2 = new Date();
		d2 = DateUtils.applyTimeFromField(d2,
				PlanOrarList.stopField(list));
		Timestamp dEnd = new Timestamp(d2.getTime());
		// Parsed only after correctDouble has accepted the text.
		double paidHours = NumberParser.parseDouble(payedHours);
		// A selected entry, set by a double-click in ScheduleMouseListener, means an update by its
		// id; with no selection, a new plan is inserted.
		if (PlanOrarList.selectedEntry(list) != null) {
			PontajService service = PontajService.getInstance();
			int id = PlanOrarList.selectedEntry(list).id;
			try {
				final PontajDao pontajDao = service.getDao();
				pontajDao.updatePlan.setTimestamp(1, dStart);
				pontajDao.updatePlan.setTimestamp(2, dEnd);
				pontajDao.updatePlan.setDouble(3, paidHours);
				// The id goes to parameter 4, after the start, the end and the paid hours.
				pontajDao.updatePlan.setInt(4, id);
				pontajDao.updatePlan.execute();
				service.sessionManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(service, ex);
				try {
					service.sessionManager.rollback();
				} catch (SQLException ex2) {
					AppLogger.logException(service, ex2);
				}
			} finally {
				service.sessionManager.release();
			}
			// This runs after the try block, so the reload and reset happen even when the save was
			// rolled back.
			list.reloadPlans();
			PlanOrarList.setSelectedEntry(list, null);
			PlanOrarList.startField(list).requestFocus();
		} else {
			PontajService service = PontajService.getInstance();
			try {
				final PontajDao pontajDao = service.getDao();
				pontajDao.insertPlan.setTimestamp(1, dStart);
				pontajDao.insertPlan.setTimestamp(2, dEnd);
				pontajDao.insertPlan.setDouble(3, paidHours);
				pontajDao.insertPlan.execute();
				service.sessionManager.commit();
			} catch (SQLException ex) {
				AppLogger.logException(service, ex);
				try {
					service.sessionManager.rollback();
				} catch (SQLException ex2) {
					AppLogger.logException(service, ex2);
				}
			} finally {
				service.sessionManager.release();
			}
			list.reloadPlans();
			PlanOrarList.setSelectedEntry(list, null);
			PlanOrarList.startField(list).requestFocus();
		}

	}

}
