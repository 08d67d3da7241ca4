/*
 * Builds the SSM and PSI training-topic report panel. A company combo and a function-group text
 * field feed createCriteria, and queryData passes the resulting table to SsmService.loadEntries.
 * The rows show in a model of three text columns plus one Boolean column per month. loadReport
 * goes down the inherited path only when the company combo passes
 * LoggerFactory$1.anythingButAllSelected. Printing and PDF export both hand pdfReportInterface to
 * ReportPrinter, and that field is set only in doStuff, so doStuff must run before onPrint or
 * generate.
 */
package ro.ixsanix.hrSSM.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ClientManager;
import unnamed.LabelConstants;
import unnamed.ChartDataSource;
import unnamed.ResourceSource;
import unnamed.ReportTableModel2;
import unnamed.FilterableListModel;
import unnamed.AutoCompleteComboBox;
import unnamed.SsmService;
import unnamed.InstructiuniTableModel;
import unnamed.SSMCompaniiReloadAction;
import unnamed.ExportTematicaAction;
import unnamed.ReportPrinter;
import unnamed.ReportTableSource;

public class SSMInstructiuniReport extends AbstractReportPanel {

	private ResourceSource pdfReportInterface;
	/**
	 * Mirrors the filters chosen in the last createCriteria call: each key is put when its filter
	 * is set and removed when it is not, so values from an earlier call do not linger.
	 */
	private Hashtable printCriteria = new Hashtable();
	private AutoCompleteComboBox companii;
	private FilterableListModel companiiComboModel;
	private JTextField grupaField;
	private String module = "SSM";

	/**
	 * Three text columns followed by the twelve months, 15 in all; createTableModel pairs them by
	 * index with 15 column classes, so a new header needs a matching class.
	 */
	private static final String[] columnHeaders = new String[] { "Cod",
			"Descriere", "Grupa", "Ianuarie", "Februarie", "Martie", "Aprilie",
			"Mai", "Iunie", "Iulie", "August", "Septembrie", "Octombrie",
			"Noiembrie", "Decembrie", };

	@Override
	public final JPanel createCustomParamsPanel() {

		JPanel rez = new JPanel(new MigLayout());
		rez.add(new JLabel("Companie"));

		// The company list is read from ClientManager once, here; doStuff registers
		// SSMCompaniiReloadAction with ClientManager for later changes.
		companiiComboModel = new FilterableListModel(ClientManager
				.getInstance().getJuridiceClients());
		companii = new AutoCompleteComboBox(companiiComboModel, true);

		// Sizes the combo from a fixed string instead of from the longest company name.
		companii.setPrototypeDisplayValue("111111111111111111111111111111111");
		rez.add(companii, "span 3, growx, wrap");

		// grupa functii
		rez.add(new JLabel("Grupa Functii"));
		grupaField = new JTextField(20);
		rez.add(grupaField, "span 3, growx");

		return rez;
	}

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		// startDate and endDate are ignored, so the table holds at most the company and group
		// filters. A company goes in only when the combo passes the check and its selection is a
		// ClientPersJuridica, which also keeps a null selection out of the Hashtable, where a null
		// value would throw.
		Hashtable criteria = new Hashtable();

		if (LoggerFactory$1.anythingButAllSelected(companii)) {
			Object item = companii.getSelectedItem();
			if (item instanceof ClientPersJuridica) {
				criteria.put("Companie", item);
				printCriteria.put("Companie", item);
			} else {
				printCriteria.remove("Companie");
			}
		} else {
			printCriteria.remove("Companie");
		}

		String group = grupaField.getText();
		// Only text accepted by Validators.correctString becomes a filter, stored under
		// LabelConstants.groupingLabel in both tables.
		if (Validators.correctString(group)) {
			printCriteria.put(LabelConstants.groupingLabel, group);
			criteria.put(LabelConstants.groupingLabel, group);
		} else {
			printCriteria.remove(LabelConstants.groupingLabel);
		}

		return criteria;
	}

	@Override
	public final void loadReport() {

		// daca este pe "alegeti" nu facem nimic
		if (LoggerFactory$1.anythingButAllSelected(companii)) {
			super.loadReport();
		}

	}

	@Override
	public String getName() {
		return "Tematica SSM si PSI";
	}

	@Override
	public final Comparator getComparator(int columnNo) {
		return null;
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Index 0–2 are String and 3–14 Boolean, one month each, matching columnHeaders; cell
		// values come from InstructiuniTableModel, built over this panel.
		return new ReportTableModel2(columnHeaders, new Class[] { String.class,
				String.class, String.class, Boolean.class, Boolean.class,
				Boolean.class, Boolean.class, Boolean.class, Boolean.class,
				Boolean.class, Boolean.class, Boolean.class, Boolean.class,
				Boolean.class, Boolean.class },
				new InstructiuniTableModel(this, this));
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance()
				.printReport(this, pdfReportInterface, null, data);
	}

	@Override
	public final void generate() {
		// exportPdf writes the loaded data through pdfReportInterface and returns the folder it
		// used, which openFolder then opens.
		String folder = ReportPrinter.getInstance()
				.exportPdf(data, pdfReportInterface);

		ReportPrinter.getInstance()
				.openFolder(folder);
	}

	@Override
	public void doStuff() {
		// add the listener
		ClientManager.getInstance().addListener(
				new SSMCompaniiReloadAction(this),
				42);
		// onPrint and generate pass this field to ReportPrinter, so they rely on doStuff having
		// run first.
		pdfReportInterface = new ReportTableSource(this);
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel rez = new JPanel(new MigLayout());
		JButton invoices = new JButton("Tipareste tematica");
		// The print button delegates entirely to ExportTematicaAction, constructed with this
		// panel.
		ExportTematicaAction exportTematicaAction = new ExportTematicaAction(
				this, this);
		invoices.addActionListener(exportTematicaAction);
		rez.add(invoices);
		return rez;
	}

	@Override
	public final void onDataLoaded() {

	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		return SsmService.getInstance().loadEntries(criteria);
	}

	@Override
	public final void exportToFile(File someFile) {
		
	}

	/**
	 * Static accessors expose the headers and the private fields to any code that holds an
	 * instance.
	 */
	public static String[] getColumnHeaders() {
		return columnHeaders;
	}

	public static FilterableListModel getCompaniiComboModel(SSMInstructiuniReport obj) {
		return obj.companiiComboModel;
	}

	public static AutoCompleteComboBox getCompanii(SSMInstructiuniReport obj) {
		return obj.companii;
	}

	public static String getModule(SSMInstructiuniReport obj) {
		return obj.module;
	}

}
