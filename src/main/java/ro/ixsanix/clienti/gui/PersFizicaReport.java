/*
 * Searches contacts by CNP, name and address and shows them in a four-column table with a row
 * count, a selection count and buttons to invert, collect contact data, import and delete the
 * selection. createCriteria keeps only text that passes Validators.correctString, and queryData
 * passes those values to ClientManager.findContacts. The selectedPartners vector and the inherited
 * data and tm are shared with the listener classes through static accessors; exportToFile writes
 * all loaded rows while exportSelected writes only the selected ones. Generating and printing are
 * not offered and show an error dialog instead.
 */
package ro.ixsanix.clienti.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Validators;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ChartDataSource;
import unnamed.ClientItemsTableModel;
import unnamed.ClientManager;
import unnamed.DeleteSelectionListener;
import unnamed.ExportPopupListener;
import unnamed.ImportPopupListener;
import unnamed.InterfaceStrings;
import unnamed.PersFizicaCellRenderer;
import unnamed.PersFizicaExportModel;
import unnamed.PersFizicaRow;
import unnamed.PersFizicaPopupListener;
import unnamed.PersFizicaSheetExporter;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;
import unnamed.SortableTable;
import unnamed.SwingUtils;
import unnamed.ToggleSelectionListener;

public class PersFizicaReport extends AbstractReportPanel   {

	/**
	 * Readable criteria for the Excel export; a filter that fails validation is removed so an
	 * older value does not linger.
	 */
	private Hashtable printCriteria;

	private JLabel selectateLabel, numarLabel;
	private static final String[] columnNames = new String[] { "Nume", "Prenume", "Adresa",
			"Act identitate" };
	private JTextField numeField, adresaField, cnpField;
	/**
	 * Not assigned within this class; getMainPanel returns whatever it holds.
	 */
	ClientiPanel main;
	
	private JButton stergeSelectia, comaseazaProduse, invertSelection,
			exportDateContact, importButton;

	/**
	 * Rows currently chosen; emptied by onDataLoaded and clearSelection and written out by
	 * exportSelected.
	 */
	private Vector selectedPartners = new Vector();
	/**
	 * Public and not assigned within this class; getAction returns it.
	 */
	public RowSelectionListener action;
	
	private PersFizicaCellRenderer cellRenderer;

	public PersFizicaReport() {

		this.printCriteria = new Hashtable();
	}

	@Override
	public final JPanel createTotalPanel() {

		// The count labels use weightx 0.1 and every button from the invert button on uses weightx
		// 1, so most extra width goes to the buttons.
		JPanel totalPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0.1;
		constraints.weighty = 0.1;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		constraints.gridy = 0;
		constraints.gridx = 0;
		totalPanel.add(new JLabel("Nr linii"), constraints);
		constraints.gridx++;
		this.numarLabel = new JLabel("");
		totalPanel.add(numarLabel, constraints);
		constraints.gridx++;
		totalPanel.add(new JLabel("Selectate"), constraints);
		constraints.gridx++;
		this.selectateLabel = new JLabel("");
		totalPanel.add(selectateLabel, constraints);
		constraints.weightx = 1;
		constraints.gridx++;
		this.invertSelection = new JButton("Invert selection");
		invertSelection.addActionListener(new ToggleSelectionListener(this));
		totalPanel.add(invertSelection, constraints);
		constraints.gridx++;
		this.exportDateContact = new JButton("Colecteaza date contact");
		// This button and the import button respond through mouse listeners, unlike the invert and
		// delete buttons, which use action listeners.
		exportDateContact
				.addMouseListener(new ExportPopupListener(this, this));
		totalPanel.add(exportDateContact, constraints);
		constraints.gridx++;
		this.importButton = new JButton(AppUtils.identity("Import clienti"));
		importButton.addMouseListener(new ImportPopupListener(this,
				this));
		totalPanel.add(importButton, constraints);
		constraints.gridx++;
		this.stergeSelectia = new JButton("Sterge selectia");
		this.stergeSelectia.addActionListener(new DeleteSelectionListener(this));
		totalPanel.add(this.stergeSelectia, constraints);
		return totalPanel;
	}

	@Override
	public final JPanel createCustomParamsPanel() {
		// Three rows, each a caption with no weight beside a 20-column text field that takes the
		// spare width.
		JPanel parameterPanel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2, 2, 2, 2);
		constraints.weighty = 1.;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.;

		constraints.gridx = 0;
		constraints.gridy = 0;
		parameterPanel.add(new JLabel("CNP"), constraints);

		constraints.gridx++;
		constraints.weightx = 1.;
		this.cnpField = new JTextField(20);
		parameterPanel.add(cnpField, constraints);

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.weightx = 0.;
		parameterPanel.add(new JLabel("Nume"), constraints);
		constraints.gridx++;
		constraints.weightx = 1.;
		this.numeField = new JTextField(20);
		parameterPanel.add(numeField, constraints);

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.weightx = 0.;
		parameterPanel.add(new JLabel("Adresa"), constraints);
		constraints.gridx++;
		constraints.weightx = 1.;
		this.adresaField = new JTextField(20);
		parameterPanel.add(adresaField, constraints);

		return parameterPanel;
	}

	@Override
	public final Hashtable createCriteria(Date start, Date stop) {
		// The date range is ignored; only fields that pass Validators.correctString become
		// criteria, each under the same key in both tables.
		Hashtable criteria = new Hashtable();
		String s;
		
		if (Validators.correctString((s=cnpField.getText()))) {
			criteria.put("CNP", s);
			printCriteria.put("CNP", s);
		} else
			printCriteria.remove("CNP");
		if (Validators.correctString((s=numeField.getText())))
		 {
			criteria.put("Nume", s);
			printCriteria.put("Nume", s);
		} else
			printCriteria.remove("Nume");
		if (Validators.correctString((s=adresaField.getText()))) {
			criteria.put("Adresa", s);
			printCriteria.put("Adresa", s);
		} else
			printCriteria.remove("Adresa");
		return criteria;
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		tm = new ReportTableModel2(columnNames, new Class[] {
				String.class, String.class, String.class, String.class },
				new ClientItemsTableModel());
		return tm;
	}

	@Override
	public String getName() {
		return "Persoane fizice";
	}

	@Override
	public final Vector queryData(Hashtable criteria) {
		String firstname, lastname, address;
				// The CNP value is held in the variable firstname and passed as the third
				// argument, and a missing key reads as null. Example: only Nume filled with Pop
				// gives findContacts("Pop", null, null).
				lastname = (String) criteria
						.get("Nume");
				address = (String) criteria
						.get("Adresa");
				firstname = (String) criteria
						.get("CNP");
				return ClientManager.getInstance().findContacts(lastname, address,
						firstname);
	}

	@Override
	public final void generate() {
		// Report generation is not available here; only an error dialog is shown.
		LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila.",
				InterfaceStrings.nuPotContinua);
	}

	@Override
	public final void onPrint() {
		// Printing likewise only shows the error dialog.
		LoggerFactory$1.errorDialog(SwingUtils.mainFrame, "Functie indisponibila.",
				InterfaceStrings.nuPotContinua);

	}

	@Override
	public final void onDataLoaded() {
		// A new load empties the selection list and resets the selected count before showing the
		// new row count.
		this.selectedPartners.clear();
		selectateLabel.setText("0");
		numarLabel.setText(String.valueOf(data.size()));
	}

	@Override
	public final void exportToFile(File file) {
		try {
			// Exports every loaded row; both failures are logged and passed to exportFailed.
			LoggerFactory$1.writeExcel(file, this.data, new PersFizicaExportModel(this),
					printCriteria);
		} catch (WriteException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		} catch (IOException e1) {
			AppLogger.logException(this, e1);
			exportFailed(e1);
		}
	}

	@Override
	public void doStuff() {
		// The renderer wraps tm, so createTableModel must have run first; the same renderer is set
		// on every column.
		cellRenderer = new PersFizicaCellRenderer(tm);
		table.addMouseListener(new PersFizicaPopupListener(this));
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			TableColumn tableColumn = (TableColumn) e.nextElement();
			tableColumn.setCellRenderer(cellRenderer);
		}
		// The table itself allows only one selected row at a time.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	@Override
	public final ChartDataSource createDateSelector() {
		// No date selector is offered for this report.
		return null;
	}

	/**
	 * @return Returns the data.
	 */
	public static Vector getData(PersFizicaReport rep) {
		// getData and getRows both return the same data vector.
		return rep.data;
	}

	/**
	 * @return Returns the rows.
	 */
	public static Vector getRows(PersFizicaReport rep) {
		return rep.data;
	}

	/**
	 * @return Returns the selectedPartners.
	 */
	public static Vector getSelectedPartners(PersFizicaReport rep) {
		return rep.selectedPartners;
	}

	public static JLabel getSelectateLabel(PersFizicaReport rep) {
		return rep.selectateLabel;
	}

	/**
	 * @return Returns the tm.
	 */
	public static ReportTableModel2 getTableModel(PersFizicaReport rep) {
		// getTableModel, getModel and getTableModelAlt all return the same tm.
		return rep.tm;
	}

	public static void exportSelected(PersFizicaReport report, File file) {

		ClientManager m = ClientManager.getInstance();
		try {
			// Only the selected partners are written, with an empty criteria table; failures are
			// logged against the ClientManager instance, without the exportFailed call that
			// exportToFile makes.
			LoggerFactory$1.writeExcel(file, report.selectedPartners,new PersFizicaSheetExporter(),
					new Hashtable());
		} catch (WriteException e1) {
			AppLogger.logException(m, e1);
		} catch (IOException e1) {
			AppLogger.logException(m, e1);
		}
	}

	public static void clearSelection(PersFizicaReport report) {
		PersFizicaReport clientiReport = report;
		clientiReport.selectedPartners.clear();
		clientiReport.selectateLabel.setText("0");
		// Every loaded row must be a PersFizicaRow or the cast throws; each row's selected flag is
		// cleared so no row stays marked.
		for (int i = 0; i < clientiReport.data.size(); i++) {
			PersFizicaRow row = (PersFizicaRow) clientiReport.data
					.elementAt(i);
			row.selected = false;
		}
		// Tells the table every row may have changed, so the cleared flags are redrawn.
		clientiReport.tm.fireTableDataChanged();
	}

	public static String[] getColumnNames() {
		return columnNames;
	}

	/**
	 * @return Returns the tm.
	 */
	public static ReportTableModel2 getModel(PersFizicaReport report) {
		return report.tm;
	}

	/**
	 * @return Returns the tm.
	 */
	public static ReportTableModel2 getTableModelAlt(PersFizicaReport report) {
		return report.tm;
	}

	/**
	 * @return Returns the table.
	 */
	public static SortableTable getTable(PersFizicaReport report) {
		return report.table;
	}

	public static ClientiPanel getMainPanel(PersFizicaReport report) {
		return report.main;
	}

	public static RowSelectionListener getAction(PersFizicaReport report) {
		return report.action;
	}
	
}
