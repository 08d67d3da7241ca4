/*
 * Builds a four-column report filled by ClientManager.buildLoyaltyReport for a date range, with no
 * totals panel and no extra parameter fields. createCriteria records only the start and stop
 * dates, both as query criteria and as formatted text in printCriteria for the Excel export.
 * generate and onPrint use pdfReportInterface, which exists only after doStuff has run.
 */
package ro.ixsanix.clienti.gui;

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
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.FollowUpExportModel;
import unnamed.FollowUpSheetWriter;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReadOnlyDetailsTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

public class FollowUpReport extends AbstractReportPanel   {

	private Hashtable printCriteria;
	private ResourceSource pdfReportInterface;

	/**
	 * Four String headers; columnTypes gives one String class per header.
	 */
	private static final String[] columnNames={"Companie","Angajat","Scop",InterfaceStrings.data};
	private static final Class[] columnTypes= new Class[]{String.class,String.class,String.class,String.class};

	
	public FollowUpReport()
	{
		this.printCriteria=new Hashtable();
	}

	
	
	
	@Override
	public final JPanel createTotalPanel() {
		// No totals panel is built for this report, and no custom parameters panel either.
		return null;
	}

	@Override
	public final JPanel createCustomParamsPanel() {

		return null;
	}

	@Override
	public final Hashtable createCriteria(Date start, Date stop) {
		Hashtable criteria= new Hashtable();
		criteria.put(LabelConstants.startLabel, start);
		criteria.put(LabelConstants.stopLabel, stop);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
		
		return criteria;
	}


	@Override
	public final ReportTableModel2 createTableModel() {
		tm=new ReportTableModel2(columnNames,columnTypes,new ReadOnlyDetailsTableModel());
		return tm;
	}
		
	@Override
	public final Vector queryData(Hashtable criteria) {
		// The criteria carry only the start and stop dates, so the date range is the sole filter.
		return ClientManager.getInstance().buildLoyaltyReport(criteria);
	}
	
	@Override
	public final void generate() {
		
		String s=ReportPrinter.getInstance().buildReport(data, pdfReportInterface);
		ReportPrinter.getInstance().display(s);
	}

	@Override
	public final void onPrint() {
		// Unlike the export, printing passes null for the criteria table.
		ReportPrinter.getInstance().printReport(this,pdfReportInterface,(Hashtable)null,data);
	}

	/**
	 * Nothing is totaled after loading, so there is no state to update.
	 */
	@Override
	public final void onDataLoaded() {
	}

	@Override
	public final void exportToFile(File file) {
		try {
			// Export failures are logged and passed to exportFailed; nothing is rethrown.
			LoggerFactory$1.writeExcel(file,this.data,new FollowUpSheetWriter(this),printCriteria);
		} catch (WriteException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		} catch (IOException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		}
	}

	@Override
	public String getName() {
		return "FollowUp";
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	
	@Override
	public void doStuff() {
		pdfReportInterface=new FollowUpExportModel(this);
	}
	
	/**
	 * @return Returns the columnNames.
	 */
	public static String[] getColumnNames() {
		// Returns the shared static array itself, so a caller writing into it changes the headers
		// for every instance.
		return columnNames;
	}
	/**
	 * @return Returns the printCriteria.
	 */
	public static Hashtable getPrintCriteria(FollowUpReport lpr) {
		return lpr.printCriteria;
	}
	
}
