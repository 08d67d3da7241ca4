/*
 * Shows a summary of debts as of a single date. createCriteria keeps only the end date, queryData
 * passes it to the manager, and the rows fill a table whose nine headers show blank. doStuff
 * creates the ResumeExportModel from which generate and onPrint both render, so neither works
 * before doStuff has run. The Excel export goes through ResumeExcelExporter, with the date held in
 * printCriteria.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.write.WriteException;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.DateFormats3;
import unnamed.DateTimePanel;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.ResumeExcelExporter;
import unnamed.ResumeExportModel;
import unnamed.ResumeTableModel;

/**
 * The resume of the debts on a date: clients grouped by risk grade (A, B, C) with what is due in
 * each age band, built by NirManager.buildRiskReport. The rows carry their own headings, so the
 * nine columns have no names of their own.
 */
public class ResumePanel extends AbstractReportPanel {

	/**
	 * Each name is a different number of spaces, from one to nine, so the headers are distinct
	 * strings that all display blank.
	 */
	public static String[] columnNames = { " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ",
			"         " };

	private Hashtable printCriteria = new Hashtable();
	private ResourceSource reportInterface;

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		Hashtable criteria = new Hashtable();
		criteria.put(LabelConstants.dateEnd, endDate);
		// The start date is ignored. The same key is overwritten on every run, so the export
		// always shows the latest date.
		printCriteria.put(LabelConstants.dateEnd, DateFormats3.isoDateTimeFormat.format(endDate));
		return criteria;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		return new JPanel();
	}

	@Override
	public final JPanel createTotalPanel() {
		return new JPanel();
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new ResumeTableModel());
	}

	@Override
	public String getName() {
		return "Resume";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return NirManager.getInstance().buildRiskReport(criteria);
	}

	@Override
	public final void generate() {
		// Renders the loaded rows to HTML through reportInterface and prints that as text.
		// reportInterface is null until doStuff runs.
		String html = ReportPrinter.getInstance().buildReport(data, reportInterface);
		ReportPrinter.getInstance().printText(html);
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}

	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void exportToFile(File excelFile) {
		try {
			LoggerFactory$1.writeExcel(excelFile, data, new ResumeExcelExporter(this), printCriteria);
		} catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	@Override
	public void doStuff() {
		reportInterface = new ResumeExportModel(this);
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return new DateTimePanel();
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	/**
	 * Returns the live table, not a copy.
	 */
	public static Hashtable getPrintCriteria(ResumePanel panel) {
		return panel.printCriteria;
	}

}
