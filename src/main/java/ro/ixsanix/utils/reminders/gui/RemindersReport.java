/*
 * Report panel that lists reminders in a five-column table, with PDF printing, PDF generation and
 * Excel export. queryData does not read the criteria map; it asks ReminderService for its active
 * reminders. doStuff attaches a mouse listener to the table and creates the PDF model, so it must
 * run before printing. refresh lets other code reload the data through the inherited loadReport.
 */
package ro.ixsanix.utils.reminders.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.ReminderStatus;
import unnamed.RemindersExcelWriter;
import unnamed.RemindersMouseListener;
import unnamed.RemindersReportModel;
import unnamed.ReminderService;
import unnamed.RemindersTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SortableTable;

public class RemindersReport extends AbstractReportPanel implements Action {

	private static final String[] columnNames = { "Data", "Mesaj", "Status", "Adaugat", "Finalizat" };
	private Hashtable printCriteria;
	private ResourceSource pdfReportInterface;	
	
	private JComboBox<ReminderStatus> statusCombo;

	public RemindersReport() {
		printCriteria = new Hashtable();
		statusCombo = new JComboBox<ReminderStatus>();
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date stopDate) {
		Hashtable criteria = new Hashtable();
		return criteria;
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}
	
	@Override
	public final void generate() {
		String fileName = ReportPrinter.getInstance().exportPdf(data, pdfReportInterface);
		ReportPrinter.getInstance().openFile(fileName);
	}

	@Override
	public final void exportToFile(File f1) {
		try {
			// Write and I/O failures are both logged and then reported through exportFailed.
			// Nothing is rethrown, so the caller returns normally either way.
			LoggerFactory$1.writeExcel(f1, data, new RemindersExcelWriter(this), printCriteria);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return ReminderService.getInstance().getActiveReminders();
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final Comparator getComparator(int columnIndex) {
		return null;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		return null;
	}

	@Override
	public final JPanel createTotalPanel() {
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// The five String column classes match the five column names, so both must change
		// together.
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(5), new RemindersTableModel());
		return tm;
	}

	@Override
	public String getName() {
		return "Reminders";
	}

	@Override
	public void doStuff() {
		// The listener receives this panel in two roles: as the report and as the Action.
		table.addMouseListener(new RemindersMouseListener(this, this));
		pdfReportInterface = new RemindersReportModel(this);
	}

	public static String[] getColumnNames() {
		return columnNames;
	}

	public static ReportTableModel2 getTableModel(RemindersReport x) {
		return x.tm;
	}
	
	/**
	 * These static accessors give outside code the inherited table, table model and print criteria
	 * of a given panel.
	 */
	public static SortableTable getTable(RemindersReport x) {
		return x.table;
	}

	public static Hashtable getPrintCriteria(RemindersReport x) {
		return x.printCriteria;
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}

	@Override
	public final void execute() {
	}	
	

	public final void refresh() {
		loadReport();
	}
}
