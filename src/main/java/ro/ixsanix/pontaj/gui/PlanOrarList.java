/*
 * Lists the pay intervals from AccessSyncService in a table, with an edit form underneath. The
 * selected entry is the one piece of state shared with the helper classes. ScheduleMouseListener
 * sets it through setSelectedEntry, and the save and delete actions read it and the three fields
 * through the static getters. reloadPlans clears the selection, so after any reload the next save
 * adds a new interval.
 */
package ro.ixsanix.pontaj.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import unnamed.AccessSyncService;
import unnamed.AppUtils;
import unnamed.DeleteScheduleAction;
import unnamed.ReportTableModel2;
import unnamed.SaveScheduleAction;
import unnamed.ShiftPlanEntry;
import unnamed.ScheduleMouseListener;
import unnamed.ScheduleTableModel;
import unnamed.SortableTable;

/**
 * The pay plan of the time clock (table pontaj_plata): intervals of the day, each with the hours
 * it pays per hour worked. A double click on a row puts it in the form for editing; saving with
 * no row chosen adds a new interval.
 */
public class PlanOrarList extends JPanel {

	private static final String[] COLUMNS = { "Ora start", "Ora stop", "Ore", "Ore platite" };

	private JTextField startField = new JTextField(5);
	private JTextField stopField = new JTextField(5);
	private JTextField paidHoursField = new JTextField(5);
	private ReportTableModel2 tableModel = new ReportTableModel2(COLUMNS, AppUtils.newStringClassArray(COLUMNS.length),
			new ScheduleTableModel());
	private SortableTable table;
	/**
	 * It is null while nothing is being edited and is set only through showEntry.
	 */
	private ShiftPlanEntry selectedEntry;

	public PlanOrarList() {
		super(new BorderLayout());
		// The comparator function returns null for every column, so no column has a sort order of
		// its own.
		table = new SortableTable(tableModel, column -> null);
		table.addMouseListener(new ScheduleMouseListener(this));
		JScrollPane scroll = new JScrollPane(table);
		scroll.setBorder(new TitledBorder("Plan orar"));
		add(scroll, BorderLayout.CENTER);

		// Zero rows means as many rows as needed; two columns pair each label with its field, with
		// 4-pixel gaps.
		JPanel form = new JPanel(new GridLayout(0, 2, 4, 4));
		form.add(new JLabel("Ora start (hh:mm)"));
		form.add(startField);
		form.add(new JLabel("Ora stop (hh:mm)"));
		form.add(stopField);
		form.add(new JLabel("Ore platite"));
		form.add(paidHoursField);
		JPanel buttons = new JPanel();
		JButton save = new JButton("Salveaza");
		save.addActionListener(new SaveScheduleAction(this, this));
		buttons.add(save);
		JButton delete = new JButton("Sterge");
		delete.addActionListener(new DeleteScheduleAction(this, this));
		buttons.add(delete);
		JPanel south = new JPanel(new BorderLayout());
		south.add(form, BorderLayout.CENTER);
		south.add(buttons, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		// Loaded last, once the table and fields exist, so the panel opens with data and an empty
		// form.
		reloadPlans();
	}

	/** Reads the intervals again and empties the form. */
	public void reloadPlans() {
		table.setData(AccessSyncService.getInstance().getPayIntervals());
		showEntry(null);
	}

	private void showEntry(ShiftPlanEntry entry) {
		selectedEntry = entry;
		// startTime and endTime are shown as hour and minute only, and a null entry blanks all
		// three fields. Example: an entry with hours 1.5 shows 1.5 in the paid hours field.
		startField.setText(entry == null ? "" : unnamed.DateFormats3.hourMinuteFormat.format(entry.startTime));
		stopField.setText(entry == null ? "" : unnamed.DateFormats3.hourMinuteFormat.format(entry.endTime));
		paidHoursField.setText(entry == null ? "" : String.valueOf(entry.hours));
	}

	public static ReportTableModel2 tableModel(PlanOrarList list) {
		return list.tableModel;
	}

	public static ShiftPlanEntry selectedEntry(PlanOrarList list) {
		return list.selectedEntry;
	}

	/** Chooses the interval being edited (null = a new one) and shows it in the form. */
	public static void setSelectedEntry(PlanOrarList list, ShiftPlanEntry entry) {
		list.showEntry(entry);
	}

	public static JTextField startField(PlanOrarList list) {
		return list.startField;
	}

	public static JTextField stopField(PlanOrarList list) {
		return list.stopField;
	}

	public static JTextField paidHoursField(PlanOrarList list) {
		return list.paidHoursField;
	}

}
