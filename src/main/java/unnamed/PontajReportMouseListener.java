/*
 * Handles mouse presses on the timesheet report table. A button-1 press toggles the row's contract
 * in the report's selected-contracts map, using the row's dirty flag as the selected marker, and
 * then refreshes the count label and the row. Any other press opens a popup whose items appear
 * only over day columns. They edit one day's hours, generate the rest of the month from a
 * shift-rule template, clear the selected day, or clear a date range the user picks. Items that
 * change data reload the report once they finish.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.hrSSM.HrWorkShiftRuleNEW;
import ro.ixsanix.hrSSM.HrWorkShiftRuleNEWCycleItem;
import ro.ixsanix.hrSSM.gui.HrPontajReport;

public final class PontajReportMouseListener implements MouseListener {
	private Component parent;

	final HrPontajReport report;

	public PontajReportMouseListener(HrPontajReport hrPontajReport, Component component) {
		this.report = hrPontajReport;
		this.parent = component;
	}

	@Override
	public final void mouseClicked(MouseEvent me){}

	@Override
	public final void mouseEntered(MouseEvent e) {}

	@Override
	public final void mouseExited(MouseEvent e) {}

	@Override
	public final void mouseReleased(MouseEvent e) {}

	@Override
	public final void mousePressed(MouseEvent me) {
		JTable table =(JTable) me.getSource();
		Point p = me.getPoint();
		// When the press is outside every column, column is -1, so every day-column check fails
		// and the popup opens with no items.
		final int row = table.rowAtPoint(p);
		int column = table.columnAtPoint(p);
		if (row == -1) {
			return; // not on a row
		}
		// The row is read from the row model by view index, and its contract id is captured once
		// for all of the menu actions below.
		final DailyTimesheet dailyTimesheet = (DailyTimesheet) HrPontajReport.getRowModel(report).getRow(row);
		final int contractId = dailyTimesheet.contract.getId();

		// The press counts as a popup press when the button-1 bit is clear in the modifiers, which
		// covers right- and middle-button presses.
		if ((me.getModifiers() & MouseEvent.BUTTON1_MASK) <= 0) {
			final JPopupMenu popupMenu = new JPopupMenu();

			// Day columns start at index 2 and show days 1..31 of the report start's month (as
			// HrPontajReport.queryData maps them), so column c is day c - 1 of that month.
			// For example, column 5 is the 4th.
			final java.util.Date selectedDate = LoggerFactory$1.setDayInMonthToDate(
					(Date) HrPontajReport.getCriteria(report).get(LabelConstants.startLabel), column - 1);
			// The first day of the month after the selected date; the day before it is the last
			// day generated, as PontajGenerator walks to its end day inclusive.
			final java.util.Date nextMonthStart = DateUtils.addMonths(DateUtils.startOfMonthOf(selectedDate), 1);

			final JMenuItem menuItem = new JMenuItem("Modifica ore lucrate");
			// The edit action receives the raw column and works out the day number from it.
			menuItem.addActionListener(new WorkHoursEditAction(this, column, dailyTimesheet, contractId));
			if (column >= 2) {
				// should have a date
				popupMenu.add(menuItem);
			}

			final JMenuItem insertContractTimesheetMenuItem = new JMenuItem("Adauga pontaj luna curenta, incepand cu data");
			insertContractTimesheetMenuItem.addActionListener(e -> {
				// see if there is an associated timesheet generator rule
				final String key = dailyTimesheet.contract.getProgramPeOreNEWString();
				// Without the contract's hourly-program key there is no template to look up, so
				// nothing is generated.
				if (key == null) {
					LoggerFactory$1.errorDialog(parent,
							"Program pe ore necompletat cu template repartizare orara",
							InterfaceStrings.nuPotContinua);
					return;
				}
				WorkShiftRuleKey ruleTemplate = HrContractManager.getInstance()
						.findTemplate(key);
				if (ruleTemplate != null) {
					HrWorkShiftRuleNEW rule = ruleTemplate.rule;
					HrWorkShiftRuleNEWCycleItem cycleItem;
					// The user picks the starting shift from the template rule's cycle items; the
					// selected date is shown in the prompt.
					cycleItem = (HrWorkShiftRuleNEWCycleItem)
					LoggerFactory$1.getItemChooserDialog(new Vector(rule.getCycleItems()),
							2,
							false,
							"Alege tura start pt data " + DateFormats3.dotDateFormat.format(selectedDate));
					// Generation runs from the selected date through the last day of its month,
					// which is the day before nextMonthStart. For example, a press on the 10th
					// fills the 10th to the 31st of a 31-day month.
					PontajGenerator.getInstance()
							.processContract(selectedDate, LoggerFactory$1.addDaysToDate(nextMonthStart, -1), LoggerFactory$1.buildStandardGuiInteractionInterface(parent), rule,
									cycleItem, dailyTimesheet);

						report.loadReport();

				}
				else {
					LoggerFactory$1.errorDialog(parent,
							"Nu am gasit template-ul de repartizare orara \"" + key + "\"",
							InterfaceStrings.nuPotContinua);
				}

			});
			if (column >= 2) {
				// should have a date
				popupMenu.add(insertContractTimesheetMenuItem);
			}

			final JMenuItem deleteDayMenuItem = new JMenuItem("Goleste pontaj pentru ziua selectata");
			deleteDayMenuItem.addActionListener(e -> {
				// Only the selected day of this contract is reset before the report is reloaded.
				PontajGenerator.getInstance().resetDay(contractId, selectedDate);
					report.loadReport();

			});
			if (column >= 2) {
				// should have a date
				popupMenu.add(deleteDayMenuItem);
			}

			final JMenuItem deleteTimesheetMenuItem = new JMenuItem("Goleste pontaj incepand cu data");
			deleteTimesheetMenuItem.addActionListener(e -> {
				Date fromDate, toDate;
				// The range defaults to the selected date through the last day of its month, and
				// the user may change both ends.
				fromDate = LoggerFactory$1.dateInputDialog(parent,
						selectedDate, DateFormats3.dotDateFormat, "Alegeti data de inceput (inclusiv)");
				toDate = LoggerFactory$1.dateInputDialog(parent, LoggerFactory$1.addDaysToDate(nextMonthStart, -1),
						DateFormats3.dotDateFormat, "Alegeti data de sfarsit (inclusiv)");

				PontajGenerator generator = PontajGenerator.getInstance();
				try {
					// clear each day of the interval, both ends included
					for (Date day = fromDate; !day.after(toDate); day = LoggerFactory$1.addDaysToDate(day, 1)) {
						generator.deleteDayEntries(contractId, day);
					}
					// A single commit covers every cleared day, so on an SQLException the whole
					// range is rolled back together.
					generator.session.commit();
				} catch (SQLException e1) {
					AppLogger.logException(generator, e1);
					try {
						generator.session.rollback();
					} catch (SQLException e2) {
						AppLogger.logException(generator, e2);
					}
				} finally {
					// The session is released on every path, including after a failed rollback.
					generator.session.release();
				}
				report.loadReport();

			});
			if (column >= 2) {
				// should have a date
				popupMenu.add(deleteTimesheetMenuItem);
			}

			// The table view is set as the invoker, while the menu is placed at the press point on
			// the clicked component.
			popupMenu.setInvoker(HrPontajReport.getTableView(report));
			popupMenu.show(me.getComponent(), me.getX(), me.getY());
		} else {
			if (!dailyTimesheet.dirty) {
				// The contract is not yet selected, so it is added under its id and the label
				// shows the new map size.
				HrPontajReport.getSelectedContracts(report).put(contractId, dailyTimesheet);
				HrPontajReport.getSelectateLabel(report).setText(HrPontajReport.getSelectedContracts(report).size() + "");
			} else {
				// The Integer key must match the one put above, so the removal finds the same
				// entry.
				HrPontajReport.getSelectedContracts(report).remove(Integer.valueOf(contractId));
				HrPontajReport.getSelectateLabel(report).setText(HrPontajReport.getSelectedContracts(report).size() + "");
			}
			// The flag is flipped after the map update, so the next button-1 press on this row
			// reverses the change.
			dailyTimesheet.dirty = !dailyTimesheet.dirty;
			HrPontajReport.getContentModel(report).fireTableRowsUpdated(row, row);
		}
	}

}
