/*
 * Report panel that searches register numbers by register name, document details and a date range.
 * It shows the results in a four-column table and can print them or export them as PDF.
 * createCustomParamsPanel must run before createCriteria, because createCriteria reads the two
 * text fields it creates. createCriteria fills two maps at once: the query criteria passed to
 * queryData, and printCriteria, which holds display strings and is exposed through
 * getPrintCriteria. doStuff must set pdfReportInterface before printing or PDF generation.
 */
package ro.ixsanix.utils.registre;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.RegistryReportModel;
import unnamed.RegistryService;
import unnamed.RegistryTableModel;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

public class RegistreReport extends AbstractReportPanel {

	private static final String[] columnNames = { "Nume registru", "Document", "Numar", "Data" };
	/**
	 * This map lives across runs, so an empty field must remove its key. Otherwise an old filter
	 * value would linger into the next printout.
	 */
	private Hashtable printCriteria;
	private JTextField registruField;
	private JTextField detaliiField;
	private ResourceSource pdfReportInterface;
	
	public RegistreReport() {
		printCriteria = new Hashtable();
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date stopDate) {
		Hashtable criteria = new Hashtable();
		String registerName = registruField.getText();
		// Validators.correctString decides whether a filter applies. When it rejects the text, the
		// key is left out of the query criteria entirely.
		if ( Validators.correctString(registerName) ) {
			criteria.put("Registru", registerName);
			printCriteria.put("Registru", registerName);
		} else {
			printCriteria.remove("Registru");
		}
		String registerNumberDetails = detaliiField.getText();
		if ( Validators.correctString(registerNumberDetails) ) {
			criteria.put("Document", registerNumberDetails);
			printCriteria.put("Document", registerNumberDetails);
		} else {
			printCriteria.remove("Document");
		}
		// The query criteria keep Date objects under LabelConstants keys, while printCriteria
		// stores ISO-formatted strings under InterfaceStrings keys. The same dates therefore sit
		// under different keys in the two maps.
		criteria.put(LabelConstants.startLabel, startDate);
		criteria.put(LabelConstants.stopLabel, stopDate);
		printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
		printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
		return criteria;
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);
	}
	
	@Override
	public final void generate() {
		// Writes the loaded data to a PDF, then opens the file whose name exportPdf returned.
		String fileName = ReportPrinter.getInstance().exportPdf(data, pdfReportInterface);
		ReportPrinter.getInstance().openFile(fileName);
	}

	@Override
	public final void exportToFile(File f1) {
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return RegistryService.getInstance().searchRegistre(criteria);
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
		JPanel parametersPanel = new JPanel(new MigLayout("", "fill", "fill"));
		parametersPanel.add(new JLabel("Registru"));
		registruField = new JTextField(20);
		parametersPanel.add(registruField, "span 1");
		parametersPanel.add(new JLabel("Detalii"));
		detaliiField = new JTextField(20);
		parametersPanel.add(detaliiField, "span 1");
		return parametersPanel;
	}

	@Override
	public final JPanel createTotalPanel() {
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// The four String column classes match the four column names, so changing columnNames
		// needs this count changed too.
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(4), new RegistryTableModel());
		return tm;
	}

	@Override
	public String getName() {
		return "Registre";
	}

	@Override
	public void doStuff() {
		pdfReportInterface = new RegistryReportModel(this);
	}

	public static String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * These static accessors give outside code the inherited table model and the print criteria of
	 * a given panel.
	 */
	public static ReportTableModel2 getTableModel(RegistreReport x) {
		return x.tm;
	}
	
	public static Hashtable getPrintCriteria(RegistreReport x) {
		return x.printCriteria;
	}
	
	
	
}
