/*
 * Swing report panel that searches employment contracts, lists them in an eight-column sortable
 * table with row selection, and prints or exports the result. createCustomParamsPanel builds the
 * filter widgets. createCriteria reads them into the criteria map that queryData passes to the
 * contract search. doStuff fills the enum combos and installs the renderer, popup listener and
 * print model, so both methods need the widgets built first. Loaded rows live in the inherited
 * data vector and are shown through tm and table, while selectedContracts and selectateLabel track
 * the selection. Static accessors hand this private state to separate action, listener and
 * comparator classes.
 */
package ro.ixsanix.hrSSM.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.hrSSM.HrContractMunca;
import ro.ixsanix.hrSSM.HrStatusContract;
import ro.ixsanix.hrSSM.HrTipContract;
import ro.ixsanix.hrSSM.HrTipProgram;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AddContractAction;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ChartDataSource;
import unnamed.ClientManager;
import unnamed.ClientReportAction;
import unnamed.CompanyComparator;
import unnamed.ContractLabelComparator;
import unnamed.ContractNumberComparator;
import unnamed.ContractOreComparator;
import unnamed.ContractPopupListener;
import unnamed.ContractPopupMouseListener;
import unnamed.ContractReportExporter;
import unnamed.ContractRowRenderer;
import unnamed.ContractTableAdapter;
import unnamed.HrContractTypeComparator;
import unnamed.DateFormats3;
import unnamed.EmployeeComparator;
import unnamed.FilterableListModel;
import unnamed.FunctionComparator;
import unnamed.HrContractManager;
import unnamed.InterfaceStrings;
import unnamed.ContracteMuncaPrintModel;
import unnamed.ProgramTypeComparator;
import unnamed.ContracteClearSelectionAction;
import unnamed.ReportPrinter;
import unnamed.ContracteCompaniiReloadAction;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SelectAllContractsAction;
import unnamed.SortableTable;
import unnamed.TemplateChooserDialog;

public class HrContracteMuncaReport extends AbstractReportPanel{
	
	/**
	 * The order fixes the column indices used by getComparator, 0 to 7, and matches the eight
	 * String column classes given in createTableModel.
	 */
	private static final String[] columnNames = {
			"Nume Prenume",
			"Compania",
			"Functia",
			"NrContract",
			"TipProgram",
			"Ore",
			"TipContract", 
			"Status"
			};
	/**
	 * Kept between searches; every createCriteria call puts or removes each key, so it mirrors the
	 * last applied filters and is handed to the Excel export.
	 */
	private Hashtable printCriteria = new Hashtable();
	private JTextField cnpField;
	private JTextField numeField;
	private JTextField prenumeField;
	private JTextField numarContractField;
	private JTextField oreMinField;
	private JTextField oreMaxField;
	private JTextField salariuMinField;
	private JTextField salMaxField;
	private JComboBox<HrStatusContract> statusContract;
	private JComboBox<HrTipContract> tipContract;
	private JComboBox<HrTipProgram> tipProgram;
	private ResourceSource pdfReportInterface;
	private FilterableListModel companiiModel;
	private FilterableListModel functiiModel;
	private AutoCompleteComboBox companii;
	private AutoCompleteComboBox functii;
	/**
	 * Keyed by Integer in insertion order; synchronizedMap locks single calls, but iterating the
	 * map still requires synchronizing on it by hand.
	 */
	private Map<Integer, HrContractMunca> selectedContracts = Collections.synchronizedMap( new LinkedHashMap<>());
	private JLabel selectateLabel;
	/**
	 * Static, so every panel instance shares these comparator objects.
	 */
	private static Comparator nameComparator = new EmployeeComparator();
	private static Comparator companyComparator = new CompanyComparator();
	private static Comparator functionComparator = new FunctionComparator();
	private static Comparator contractNumberComparator = new ContractNumberComparator();
	private static Comparator programComparator = new ProgramTypeComparator();
	private static Comparator hoursComparator = new ContractOreComparator();
	private static Comparator contractTypeComparator = new HrContractTypeComparator();
	private static Comparator statusComparator = new ContractLabelComparator();

	@Override
	public final Hashtable createCriteria(Date startDate, Date endDate) {
		//grab details from user defined params
		Hashtable ret = new Hashtable();
		// A text filter reaches the query only when Validators.correctString accepts it; otherwise
		// its old print entry is removed so the export does not show a stale value.
		String cnp = cnpField.getText();
		if(Validators.correctString(cnp)){
			ret.put("CNP", cnp);
			printCriteria.put("CNP", cnp);
		}else{
			printCriteria.remove("CNP");
		}
		String nume = numeField.getText();
		if(Validators.correctString(nume)){
			ret.put("Nume", nume);
			printCriteria.put("Nume", nume);
		}else{
			printCriteria.remove("Nume");
		}
		String prenume = prenumeField.getText();
		if(Validators.correctString(prenume)){
			ret.put("Prenume", prenume);
			printCriteria.put("Prenume", prenume);
		}else{
			printCriteria.remove("Prenume");
		}
		// A company counts only if the selected item is a ClientPersJuridica; typed text that
		// matches no client is dropped and the editor cleared, so the search runs without a
		// company filter.
		if(LoggerFactory$1.anythingButAllSelected(companii)){
			Object c = companii.getSelectedItem();
			if(c instanceof ClientPersJuridica){
				ret.put("Companie",c );
				printCriteria.put("Companie", c);
			}else {
				printCriteria.remove("Companie");
				companii.clearEditor();
			}
		}else{
			printCriteria.remove("Companie");
		}
		if(LoggerFactory$1.anythingButAllSelected(functii)){
			Object o = functii.getSelectedItem();
			// Unlike the company, the function goes into the criteria with no type check, as
			// whatever object the combo holds.
			ret.put("Functie", o);
			printCriteria.put("Functie", o);
		}else{
			printCriteria.remove("Functie");
		}
		
		String numarContract = numarContractField.getText();
		if(Validators.correctString(numarContract)){
			ret.put("NumarContract", numarContract);
			printCriteria.put("NumarContract", numarContract);
		}else{
			printCriteria.remove("NumarContract");
		}
		
		// Numeric bounds go to the query as parsed doubles but to printCriteria as raw text: "4"
		// becomes 4.0 for the search and stays "4" for the export.
		String txt = oreMinField.getText();
		if(Validators.correctDouble(txt)){
			double d = Double.parseDouble(txt);
			ret.put("Ore minim", d);
			printCriteria.put("Ore minim", txt);
		}else{
			printCriteria.remove( "Ore minim" );
		}
		
		
		txt = oreMaxField.getText();
		if(Validators.correctDouble(txt)){
			double d = Double.parseDouble(txt);
			ret.put("Ore maxim", d);
			printCriteria.put("Ore maxim", txt);
		}else{
			printCriteria.remove( "Ore maxim" );
		}
		
		txt = salariuMinField.getText();
		if(Validators.correctDouble(txt)){
			double d = Double.parseDouble(txt);
			// "Salariu mai mare de" is the lower salary bound, and "Salariu mai mic de" below is
			// the upper one.
			ret.put("Salariu mai mare de", d);
			printCriteria.put("Salariu mai mare de", txt);
		}else{
			printCriteria.remove( "Salariu mai mare de" );
		}
		txt = salMaxField.getText();
		if(Validators.correctDouble(txt)){
			double d = Double.parseDouble(txt);
			ret.put("Salariu mai mic de", d);
			printCriteria.put("Salariu mai mic de", txt);
		}else{
			printCriteria.remove( "Salariu mai mic de" );
		}
		
		// Each enum filter passes the selected constant itself, and only when anything but the All
		// entry is chosen.
		if(LoggerFactory$1.anythingButAllSelected(statusContract)){
			Object o = statusContract.getSelectedItem();
			ret.put( "StatusContract", o );
			printCriteria.put("StatusContract", o);
		}else{
			printCriteria.remove( "StatusContract" );
		}
		if(LoggerFactory$1.anythingButAllSelected(tipContract)){
			Object o = tipContract.getSelectedItem();
			ret.put( "TipContract", o); 
			printCriteria.put("TipContract", o);
		}else{
			printCriteria.remove("TipContract");
		}
		if(LoggerFactory$1.anythingButAllSelected(tipProgram)){
			Object o = tipProgram.getSelectedItem();
			ret.put( "TipProgram", o  );
			printCriteria.put("TipProgram", o);
		}else{
			printCriteria.remove("TipProgram");
		}
		return ret;
	}

	@Override
	public final void onPrint() {
		// Uses the print model set in doStuff; until doStuff has run, pdfReportInterface is null.
		ReportPrinter.getInstance().printReport(this, pdfReportInterface, null, data);		
	}
	
	@Override
	public final void generate() {
		// Renders the loaded rows to text through the same print model, then prints that text.
		String text = ReportPrinter.getInstance().buildReport(data, pdfReportInterface);
		ReportPrinter.getInstance().printText(text);
	}

	@Override
	public final Vector queryData(Hashtable params) {
		// Returns what HrContractManager.searchContracts finds for the map built by
		// createCriteria.
		Vector ret = HrContractManager.getInstance().searchContracts( params);
		return ret;
	}

	@Override
	public final void exportToFile(File exportFile) {
		try {
			// Write and IO failures are logged and reported through exportFailed; neither leaves
			// this method.
			LoggerFactory$1.writeExcel(exportFile, data, new ContractReportExporter(), printCriteria);
		}catch (WriteException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		} catch (IOException e) {
			AppLogger.logException(this, e);
			exportFailed(e);
		}
	}

	@Override
	public String getName() {
		return "Contracte munca";
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		// Stores the model in the inherited tm field, which clearSelection and the static
		// accessors later read.
		tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(8), new ContractTableAdapter());
		return tm;
	}

	@Override
	public final JPanel createTotalPanel() {
		JPanel totalPanel = new JPanel(new MigLayout(""));
		totalPanel.add(new JLabel( AppUtils.formatMessage(InterfaceStrings.selectate, new String[0]) ));
		// Created here and reset by clearSelection, so this panel must exist before the selection
		// is cleared.
		selectateLabel = new JLabel("");
		totalPanel.add(selectateLabel, "gap 10px");
		JButton addContractButton = new JButton("Contract nou");
		addContractButton.addActionListener(new AddContractAction(this));
		totalPanel.add(addContractButton);
		JButton monthlyReport = new JButton("Raport lunar contracte");
		monthlyReport.addActionListener(new ClientReportAction(this, this));
		totalPanel.add(monthlyReport);
		JButton clearSelection = new JButton(AppUtils.identity(InterfaceStrings.stergeSelectia));
		clearSelection.addActionListener(new ContracteClearSelectionAction(this));
		totalPanel.add(clearSelection);
		JButton selectAll = new JButton(AppUtils.formatMessage(InterfaceStrings.inverseazaSelectia, new String[0]));
		selectAll.addActionListener(new SelectAllContractsAction(this));
		totalPanel.add(selectAll);
		
		JButton all = new JButton("Avansate");
		// Takes a mouse listener rather than an action listener, so it reacts to mouse events on
		// the button.
		all.addMouseListener(new ContractPopupMouseListener(this, this));
		totalPanel.add(all, "wrap");
		return totalPanel;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		JPanel custom = new JPanel(new MigLayout("", "fill", "fill"));
		
		custom.add(new JLabel("Companie"));
		companiiModel = new FilterableListModel( ClientManager.getInstance().getJuridiceClients());
		companii = new AutoCompleteComboBox( companiiModel, true);
		// The fixed prototype string sets the combo width instead of the longest client name.
		companii.setPrototypeDisplayValue("111111111111111111111111111111111");
		custom.add(companii, "span 5, wrap");
		
		custom.add(new JLabel("Functia"));
		functiiModel = new FilterableListModel( HrContractManager.getInstance().listFunctii());
		functii = new AutoCompleteComboBox( functiiModel, true);
		functii.setPrototypeDisplayValue("111111111111111111111111111111111");
		custom.add(functii, "span 5, wrap");
		
		
		custom.add(new JLabel("Nume"));
		numeField = new JTextField(20);
		custom.add(numeField, "span 1");
		custom.add(new JLabel("Prenume"));
		prenumeField = new JTextField(20);
		custom.add(prenumeField, "span 1");
		custom.add(new JLabel("CNP"));
		cnpField = new JTextField(20);
		custom.add(cnpField, "wrap");
		
		custom.add(new JLabel("Contract no"));
		numarContractField = new JTextField(20);
		custom.add(numarContractField, "");
		
		custom.add(new JLabel("Status contract"));
		// The status, contract type and program combos start empty until doStuff fills them.
		statusContract = new JComboBox<HrStatusContract>();
		custom.add(statusContract);
		
		custom.add(new JLabel("Tip contract"));
		tipContract = new JComboBox<HrTipContract>();
		custom.add(tipContract, "wrap");
		
		custom.add(new JLabel("Tip program"));
		tipProgram = new JComboBox<HrTipProgram>();
		custom.add(tipProgram);
		
		custom.add(new JLabel("Ore min"));
		oreMinField = new JTextField(5);
		custom.add(oreMinField, "");
		
		
		custom.add(new JLabel("Ore max"));
		oreMaxField = new JTextField(5);
		custom.add(oreMaxField, "wrap");
		
		
		custom.add(new JLabel("Salariu min"));
		salariuMinField = new JTextField(10);
		custom.add(salariuMinField, "");
		
		custom.add(new JLabel("Salariu max"));
		salMaxField = new JTextField(10);
		custom.add(salMaxField, "wrap");
		
		return custom;
	}

	@Override
	public final void onDataLoaded() {
		// ignore
	}

	@Override
	public void doStuff() {
		// Fills the three enum combos, then sets the print model that onPrint and generate use.
		LoggerFactory$1.replaceItemsForCombo(tipProgram, HrTipProgram.values(), true);
		LoggerFactory$1.replaceItemsForCombo(tipContract,HrTipContract.values(), true );
		LoggerFactory$1.replaceItemsForCombo(statusContract, HrStatusContract.values(), true);
		pdfReportInterface = new ContracteMuncaPrintModel( this );
		// same renderer on every column
		ContractRowRenderer renderer = new ContractRowRenderer(this);
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		while(columns.hasMoreElements()){
			columns.nextElement().setCellRenderer(renderer);
		}
		table.addMouseListener(new ContractPopupListener(this, this));
		ClientManager.getInstance().addListener( new ContracteCompaniiReloadAction(this), 42);
		// The first search is filtered to active contracts.
		statusContract.setSelectedItem( HrStatusContract.Activ);
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}
	
	@Override
	public final Comparator getComparator(int idx){
		// The index is the table column in columnNames order; any index outside 0 to 7 yields
		// null.
		switch (idx) {
		case 0: return nameComparator;
		case 1: return companyComparator;
		case 2: return functionComparator;
		case 3: return contractNumberComparator;
		case 4: return programComparator;
		case 5: return hoursComparator;
		case 6: return contractTypeComparator;
		case 7: return statusComparator;
		default:return null;
		}
	}
	
	/**
	 * Only a suspended contract gets a suffix: "(article - date)" with the stop date in
	 * DateFormats3.dotDateFormat, or "(article)" when no stop date is set; any other status is its
	 * toString alone.
	 */
	public static String formatStatus(HrContractMunca l) {
		StringBuilder ret = new StringBuilder();
		ret.append(l.getStatusContract().toString());
		switch (l.getStatusContract()) {
		case Suspendat:
			Date d = l.getDataStopModificare();
			if(d != null){
				ret.append(" (").append(l.getArticolModificare()).append(" - ").append(DateFormats3.dotDateFormat.format(d)).append(")");
			}else{
				ret.append(" (").append(l.getArticolModificare()).append(")");
			}
			break;

		default:
			break;
		}
		return ret.toString();
	}

	/**
	 * @return the columnNames
	 */
	public static String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * @return the companii
	 */
	public static AutoCompleteComboBox getCompaniiCombo(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.companii;
	}

	public static void clearSelection(HrContracteMuncaReport hrContracteMuncaReport) {
		// Empties the map, unflags every loaded row, resets the counter to 0 and fires a full data
		// change so the table repaints; createTotalPanel and createTableModel must have run.
		hrContracteMuncaReport.selectedContracts.clear();
		for(int i = 0; i < hrContracteMuncaReport.data.size(); i = i + 1){
			HrContractMunca l = (HrContractMunca) hrContracteMuncaReport.data.elementAt(i);
			l.setSelected(false);
		}
		hrContracteMuncaReport.selectateLabel.setText("0");
		hrContracteMuncaReport.tm.fireTableDataChanged();
	}

	/**
	 * @return the loaded data
	 */
	public static Vector getContractList(HrContracteMuncaReport hrContracteMuncaReport) {
		// Returns the live vector, not a copy, so callers that modify it modify the panel's rows;
		// getContractRows returns the same object.
		return hrContracteMuncaReport.data;
	}

	public static Vector getContractRows(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.data;
	}

	/**
	 * @return the selectedContracts
	 */
	public static Map getSelectedContracts(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.selectedContracts;
	}

	/**
	 * @param selectedContracts the selectedContracts to set
	 */
	public static Map setSelectedContracts(HrContracteMuncaReport hrContracteMuncaReport, Map selectedContracts) {
		// Replaces the panel's map and returns the new one; it is not wrapped in synchronizedMap
		// here.
		return hrContracteMuncaReport.selectedContracts = selectedContracts;
	}

	/**
	 * @return the selectateLabel
	 */
	public static JLabel getSelectateLabel(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.selectateLabel;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModel(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the canManage
	 */
	public static boolean isCanManage(HrContracteMuncaReport hrContracteMuncaReport) {
		// This and the other isCanManage variants below all return the same inherited flag, as the
		// getTableModel variants all return tm.
		return hrContracteMuncaReport.canManage;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForRefresh(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the canManage
	 */
	public static boolean isCanManageEdit(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.canManage;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForSelection(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the table
	 */
	public static SortableTable getTable(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.table;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForTotals(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the total hours of the loaded contracts
	 */
	public static double sumHours(HrContracteMuncaReport hrContracteMuncaReport) {
		double ret = 0;
		// Sums hours over all loaded rows, selected or not; an empty list gives 0, and an element
		// that is not an HrContractMunca throws ClassCastException.
		for(HrContractMunca l : (Vector<HrContractMunca>)hrContracteMuncaReport.data){
			ret = ret + l.getOre();
		}
		return ret;
	}

	/**
	 * @return the printCriteria
	 */
	public static Hashtable getPrintCriteria(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.printCriteria;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForExport(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForFilter(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}

	/**
	 * @return the canManage
	 */
	public static boolean isCanManageExport(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.canManage;
	}

	/**
	 * @return the canManage
	 */
	public static boolean isCanManageView(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.canManage;
	}

	/**
	 * @return the canManage
	 */
	public static boolean isCanManageDelete(HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.canManage;
	}

	/**
	 * @param l the contract to generate the document for
	 */
	public static void exportContractDocument(HrContractMunca l) {
		// Relative folder HR/noflux built with the platform separator, passed to the chooser
		// dialog and reused for the template path.
		String folder = new StringBuilder("HR").append(File.separator).append("noflux").toString();
		TemplateChooserDialog chooser = new TemplateChooserDialog( folder );
		String templateName;
		// Generation runs only when a template was picked and its name passes
		// Validators.correctString; the name is appended to the folder, and the current user is
		// passed along.
		if(chooser.selected != null  && ( Validators.correctString( templateName = chooser.selected.toString()))){
			HrContractManager.getInstance().generateNoFluxDocument(l.getAngajat(), l.getCompanie(), l, folder + File.separator + templateName , AdministrationPanel.currentUser);
		}
	}

	/**
	 * @return the table
	 */
	public static SortableTable getTableForRefresh(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.table;
	}

	/**
	 * @return the companiiModel
	 */
	public static FilterableListModel getCompaniiModel(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.companiiModel;
	}

	/**
	 * @return the table model
	 */
	public static ReportTableModel2 getTableModelForReset(
			HrContracteMuncaReport hrContracteMuncaReport) {
		return hrContracteMuncaReport.tm;
	}
	
}
