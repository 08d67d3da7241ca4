/*
 * Statistics report panel built on AbstractReportPanel, with one optional waiter filter on top of
 * the inherited date range. createCriteria turns the range and the waiter choice into query
 * parameters, which queryData passes to OrderManager.buildNoteReport. At the same time it keeps
 * display text in printCriteria, which the report helper classes read through getPrintCriteria.
 * doStuff fills the waiters combo made by createCustomParamsPanel, so that panel must exist first,
 * and it builds the PDF and ASCII models that onPrint and generate hand to ReportPrinter.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.ReportPrinter;
import unnamed.AttributeTableModel;
import unnamed.ManagerReportModel;
import unnamed.ManagerAttributeModel;
import unnamed.OrderManager;
import unnamed.LabelConstants;
import unnamed.UserRecord;
import unnamed.AuthService;
import unnamed.AppUtils;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.InterfaceStrings;
import unnamed.DateFormats3;
import unnamed.PrintManager;

public class ManagerReport extends AbstractReportPanel {
	/**
	 * The first header goes through AppUtils.identity and the second is used as is; both columns
	 * are typed String by columnClasses.
	 */
	private static final String[] columnNames;
	private static final Class[] columnClasses;
	/**
	 * Null until doStuff assigns it, so onPrint and generate depend on doStuff having run.
	 */
	private ResourceSource pdfReportInterface;
	private ResourceSource asciiReportInterface;
	/**
	 * Kept across runs: createCriteria overwrites start and stop each time and adds or removes the
	 * user entry.
	 */
	private Hashtable printCriteria;
	private JComboBox waiters;
	
	static {
		columnNames = new String[] {
				AppUtils.identity(InterfaceStrings.atribut),
				InterfaceStrings.valoare };
		columnClasses = new Class[] { String.class, String.class };
	}

	public ManagerReport() {
		super();
		printCriteria = new Hashtable();
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		// A new map each call, unlike printCriteria, which is reused.
		Hashtable params = new Hashtable();
		// printCriteria holds formatted strings for display, while params below keeps the Date
		// objects for the query.
		printCriteria.put(InterfaceStrings.start,
				DateFormats3.dateTimeFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop,
				DateFormats3.dateTimeFormat.format(endDate));
		params.put(LabelConstants.startLabel, startDate);
		params.put(LabelConstants.stopLabel, endDate);

		if (LoggerFactory$1.anythingButAllSelected(waiters)) {
			// Cast to UserRecord and store only its firstName for display; the query gets the
			// whole record.
			UserRecord user = (UserRecord) waiters
					.getSelectedItem();
			printCriteria.put(InterfaceStrings.utilizator,
					user.firstName);
			// The literal key "user_fo" is also used by MonetarReportPanel.
			params.put("user_fo", user);
		} else {
			// Removing the entry keeps a waiter picked in an earlier run off the current printout.
			printCriteria.remove(InterfaceStrings.utilizator);
		}
		return params;
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface,
				asciiReportInterface, data);
	}

	@Override
	public final void generate() {
		// Exports to a file path first, then opens that path.
		String path = ReportPrinter.getInstance().exportPdf(data,
				pdfReportInterface);
		ReportPrinter.getInstance().openFile(path);
	}

	@Override
	public final Vector queryData(Hashtable params) {
		return OrderManager.getInstance().buildNoteReport(
				params, whatToPrint);
	}

	@Override
	public final void exportToFile(File file) {
	}

	@Override
	public String getName() {
		return AppUtils.formatMessage(
				InterfaceStrings.statistica, new String[0]);
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// A new AttributeTableModel is built on each call, sharing the static headers and classes.
		return new ReportTableModel2(
				ManagerReport.columnNames, ManagerReport.columnClasses, new AttributeTableModel());
	}

	@Override
	public final JPanel createTotalPanel() {
		return null;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		// A single row: the operator label at column 0 with weightx 0, and the combo at column 1
		// with weightx 1 so it takes the extra width.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.weightx = 0.0;
		panel.add(new JLabel(InterfaceStrings.operator), gbc);
		++gbc.gridx;
		gbc.weightx = 1.0;
		this.waiters = new JComboBox();
		panel.add(this.waiters, gbc);
		return panel;
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public void doStuff() {
		this.pdfReportInterface = new ManagerReportModel(this);
		this.asciiReportInterface = new ManagerAttributeModel(this);
		// Loads the users of group "group_fo_users" into the combo, replacing whatever it held.
		LoggerFactory$1.replaceItemsForCombo(this.waiters,
				AuthService.getInstance().getUsersInGroup(
						"group_fo_users"), true);
	}

	@Override
	public final Comparator getComparator(int n) {
		return null;
	}

	// Accessors used by the report helper classes.
	public static String[] getColumnNames() {
		// Returns the shared array itself, so a caller that changes an entry changes the headers
		// for every instance.
		return columnNames;
	}

	/**
	 * Static access to one instance's criteria map; the helpers built in doStuff receive this
	 * panel.
	 */
	public static Hashtable getPrintCriteria(ManagerReport report) {
		return report.printCriteria;
	}
}
