/*
 * Swing report panel that lists invoice movements for one client or for all clients. It also lets
 * the user record a collection against those invoices. createCriteria turns the client combo into
 * searchCriteria and printCriteria, and queryData asks InvoiceLogic for the rows. onDataLoaded
 * sums the rows into the three total labels. Below the table, a tabbed panel holds the totals, a
 * payment form and an invoice-details form. Their listeners reach this panel's private state
 * through the static accessors at the end. preparePayments builds the plati list from amounts
 * typed in the table, and savePayment writes them as a cash entry and reloads, reading the client
 * id left in searchCriteria by the last createCriteria call.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import jxl.write.WriteException;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.contabilitate.Factura;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.ixsanix.utils.users.gui.AdministrationPanel;

import unnamed.InvoicePaymentEntry;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ChartDataSource;
import unnamed.ChooseClientListener;
import unnamed.ClearClientFormListener;
import unnamed.ClientComboFocusListener;
import unnamed.ClientInvoiceTableModel;
import unnamed.ClientManager;
import unnamed.ClientPaymentCallback;
import unnamed.ComboWithAddPanel;
import unnamed.DateUtils;
import unnamed.DatePicker;
import unnamed.FacturiClientiExcelExporter;
import unnamed.FacturiClientiTableModel;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.InvoiceLogic;
import unnamed.KeyedLabel;
import unnamed.LabelConstants;
import unnamed.NewIncomeTypeAction;
import unnamed.NirManager;
import unnamed.NumberParser;
import unnamed.PrintManager;
import unnamed.SaveIncasareAction;
import unnamed.ReportRefreshAction;
import unnamed.InvoiceBalanceRow;
import unnamed.FacturiClientiPopupListener;
import unnamed.ReportTableModel2;
import unnamed.ResetClientInvoiceListener;
import unnamed.ResourceSource;
import unnamed.SaveClientInvoiceListener;
import unnamed.ScrollToLastRowTask;
import unnamed.SortableTable;
import unnamed.SwingUtils;
import unnamed.TvaManager;
import unnamed.ReportPrinter;

/**
 * The base panel supplies data, table, tm and whatToPrint. This class fills in the hooks that
 * build criteria, query, total and parameter panels, print and export.
 */
public class FacturiClientiReport extends AbstractReportPanel {

	/**
	 * Seven headers; the last one is where the amount to collect now is typed per row, which
	 * preparePayments later reads as each row's rate.
	 */
	public final static String columns[] = { InterfaceStrings.data, InterfaceStrings.factura, InterfaceStrings.codFacturareKey,
		InterfaceStrings.total, InterfaceStrings.incasat, "De incasat", "Incasam acum" };

	/**
	 * Human-readable criteria handed to the Excel export; holds the client's display name only
	 * while a specific client is selected, and preparePayments copies it into the explanation
	 * field.
	 */
	private Hashtable printCriteria = new Hashtable();

	protected JComboBox tva;

	private ResourceSource reportInterface;

	public AutoCompleteComboBox clientiCombo;

	/**
	 * Payment entries built by preparePayments, one per row with a non-zero rate, and passed whole
	 * to addCashEntry by savePayment; it is cleared at the start of each preparePayments call.
	 */
	private Vector plati = new Vector();

	private JLabel totalDeIncasatLabel;
	private JLabel totalIncasatLabel;
	private JLabel totalFacturiLabel;

	private JTabbedPane tabs;

	private FilterableListModel clientsComboModel;
	private FilterableListModel editFacturaClientiComboModel;

	public JTextField actCasaPlati;
	private JTextField valoarePlata;
	private JTextField detaliiPlata;
	private JTextField anexaPlati;

	private JTextField serieFactura;

	private ComboWithAddPanel contVenituri;

	private JTextField total;

	private JTextField totalTVA;

	private JTextField totalGeneral;

	public JComboBox cont;

	public AutoCompleteComboBox editFacturaClientiCombo;

	public DatePicker plataChooser;

	public DatePicker chooser;

	/**
	 * Holds the client id under LabelConstants.clientLabel, or -1 for all clients; the same
	 * instance is returned by every createCriteria call and read back by savePayment.
	 */
	private Hashtable searchCriteria = new Hashtable();

	/**
	 * Starts at -1 and is passed unchanged to addCashEntry; no code in this class reassigns it.
	 */
	private int tvaId = -1;

	/**
	 * Invoice being edited in the details tab; resetFacturaForm sets it back to null together with
	 * the "adauga" button label.
	 */
	private Factura toEdit = null;

	private JButton salveaza;

	private JButton renunta;

	/**
	 * Both date parameters are ignored; only the client combo matters. Example: picking a client
	 * with id 7 stores 7 in searchCriteria and its toString in printCriteria, while the
	 * all-clients entry stores -1 and removes the print entry so no stale name is exported.
	 */
	@Override
	public final Hashtable createCriteria(final Date date1,
			final Date getSelectedClient) {
		final Object clientObj = clientiCombo.getSelectedItem();

		if (LoggerFactory$1.anythingButAllSelected(clientiCombo)) {
			final Client client = (Client) clientObj;

			searchCriteria.put(LabelConstants.clientLabel, client.getId());
			printCriteria.put(LabelConstants.clientLabel, client.toString());
		} else {
			searchCriteria.put(LabelConstants.clientLabel, -1);
			printCriteria.remove(LabelConstants.clientLabel);
		}

		return searchCriteria;
	}

	@Override
	public final void onPrint() {
		ReportPrinter.getInstance().print(this, reportInterface, data);
	}

	@Override
	public final void generate() {
		final String spool = ReportPrinter.getInstance().buildReport(data,
				reportInterface);
		ReportPrinter.getInstance().display(spool);
	}

	/**
	 * Unboxes the client id, so the criteria must contain the clientLabel key; the inherited
	 * whatToPrint and a future timestamp from DateUtils are passed through as the other query
	 * arguments.
	 */
	@Override
	public final Vector queryData(final Hashtable sCriteria) {
		final int whichClient = ((Integer) sCriteria
				.get(LabelConstants.clientLabel)).intValue();

		return InvoiceLogic.getInstance().getMovementsByDate(whichClient,
				whatToPrint, DateUtils.futureTimestamp());

	}

	/**
	 * Write and IO failures are handled the same way: logged, then reported through exportFailed;
	 * nothing is rethrown to the caller.
	 */
	@Override
	public final void exportToFile(final File fileName) {
		try {
			LoggerFactory$1.writeExcel(fileName, data,
					new FacturiClientiExcelExporter(this), printCriteria);
		} catch (final WriteException e) {
			AppLogger.logException(
					this,
					e);
			exportFailed(e);

		} catch (final IOException e) {
			AppLogger.logException(
					this,
					e);
			exportFailed(e);
		}
	}

	/**
	 * The scroll task goes through invokeLater so it runs on the event thread after the events
	 * already queued by the base load.
	 */
	@Override
	public final void loadReport() {
		super.loadReport();
		SwingUtilities.invokeLater(new ScrollToLastRowTask(this));
	}

	@Override
	public String getName() {
		return "Evidenta clienti";
	}

	@Override
	public final ReportTableModel2 createTableModel() {
		tm = new ReportTableModel2(columns, AppUtils
				.newStringClassArray(6), new ClientInvoiceTableModel(this));

		return tm;
	}

	public String getExtraInfo() {
		return "";
	}

	/**
	 * When this returns true, createTotalPanel leaves out the totals tab, the account combo, the
	 * receipt button and the details tab.
	 */
	public boolean isEmbedded() {
		return false;
	}

	@Override
	public final JPanel createTotalPanel() {
		this.tabs = new JTabbedPane();
		{
			// Totals tab: three caption/value pairs in one row; onDataLoaded writes the value
			// labels.
			final JPanel panel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridy = 0;
			gbc.gridx = 0;
			panel.add(new JLabel("Total facturi"),
					gbc);
			gbc.gridx++;
			totalFacturiLabel = new JLabel("");
			panel.add(totalFacturiLabel, gbc);
			gbc.gridx++;
			panel.add(new JLabel(
					InterfaceStrings.incasat), gbc);
			gbc.gridx++;
			totalIncasatLabel = new JLabel("");
			panel.add(totalIncasatLabel, gbc);
			gbc.gridx++;
			panel.add(new JLabel("De incasat"),
					gbc);
			gbc.gridx++;
			totalDeIncasatLabel = new JLabel("");
			panel.add(totalDeIncasatLabel, gbc);
			if (!isEmbedded()) {
				tabs.add("Totaluri", panel);
			}
		}
		{
			// Payment tab: document, value, account and date on the first row, then annex,
			// explanations and buttons on the second.
			final JPanel panel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridx = 0;
			gbc.gridy = 0;

			gbc.weightx = 0.0;
			panel.add(new JLabel("Act casa"), gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			actCasaPlati = new JTextField(25);
			panel.add(actCasaPlati, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Valoare incasare"),
					gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			valoarePlata = new JTextField(25);
			// Read-only because its value is filled by preparePayments from the table, not typed
			// by the user.
			valoarePlata.setEditable(false);
			panel.add(valoarePlata, gbc);
			// Created even when not shown, so doStuff and savePayment can still fill and read it.
			cont = new JComboBox();
			if (!isEmbedded()) {
				gbc.gridx++;
				gbc.weightx = 0.0;
				panel.add(cont, gbc);
			}

			gbc.gridx++;
			gbc.weightx = 1.0;
			// The date picker spans two cells; gridwidth is reset to 1 right after so later cells
			// stay single-width.
			gbc.gridwidth = 2;
			plataChooser = new DatePicker("Alege data incasarii");
			panel.add(plataChooser, gbc);
			gbc.gridwidth = 1;
			gbc.gridx = 0;
			gbc.gridy++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Numar anexa"), gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			anexaPlati = new JTextField(25);
			panel.add(anexaPlati, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Explicatii"), gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			detaliiPlata = new JTextField(25);
			panel.add(detaliiPlata, gbc);
			if (!isEmbedded()) {
				gbc.gridx++;
				final JButton printButton = new JButton(
						"Tipareste chitanta");
				printButton.addActionListener(new ChooseClientListener(this,
						panel));
				panel.add(printButton, gbc);
			}
			gbc.gridx++;
			final JButton resetButton = new JButton(
					InterfaceStrings.renunta);
			resetButton.addActionListener(new ClearClientFormListener(this));
			panel.add(resetButton, gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			final JButton submitButton = new JButton(
					InterfaceStrings.adauga);
			// The receipt button and the add button share the same panel; both listeners receive
			// it as the parent for error dialogs.
			submitButton.addActionListener(new SaveIncasareAction(this, panel));
			panel.add(submitButton, gbc);
			panel
					.setBorder(new TitledBorder("Adauga incasare"));
			tabs.add("Incasare", panel);
		}
		{
			// Invoice-details tab, with client, VAT, income type, series, date and the three total
			// fields.
			final JPanel panel = new JPanel(new GridBagLayout());
			final GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(2, 2, 2, 2);
			gbc.gridheight = 1;
			gbc.gridwidth = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridx = 0;
			gbc.gridy = 0;

			gbc.weightx = 0.0;
			panel.add(new JLabel(InterfaceStrings.client),
					gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			gbc.gridwidth = 5;
			NirManager.getInstance();
			// A separate model instance from clientsComboModel, so this combo and the report
			// filter combo do not share one list model.
			this.editFacturaClientiComboModel = new FilterableListModel(NirManager.getActiveDebtors());
			this.editFacturaClientiCombo = new AutoCompleteComboBox(this.editFacturaClientiComboModel, true);
			editFacturaClientiCombo
					.setPrototypeDisplayValue("111111111111111111111111111111111");
			editFacturaClientiCombo.addFocusListener(new ClientComboFocusListener(this));
			panel.add(editFacturaClientiCombo, gbc);
			gbc.gridwidth = 1;
			// Skips the five cells the client combo spans, so the VAT label lands after it.
			gbc.gridx += 5;
			gbc.weightx = 0.0;
			panel.add(new JLabel(InterfaceStrings.tva),
					gbc);
			tva = new JComboBox();
			gbc.gridx++;
			panel.add(tva, gbc);
			gbc.gridy++;
			gbc.gridx = 0;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Tip venit"), gbc);
			contVenituri = new ComboWithAddPanel(new NewIncomeTypeAction(this,
					this));
			gbc.gridx++;
			gbc.weightx = 1.0;
			panel.add(contVenituri, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Serie si nr"),
					gbc);
			serieFactura = new JTextField(10);
			gbc.gridx++;
			gbc.weightx = 1.0;
			panel.add(serieFactura, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel(InterfaceStrings.data),
					gbc);
			gbc.gridx++;
			gbc.weightx = 1.0;
			chooser = new DatePicker("Alege data", false);
			panel.add(chooser, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			gbc.gridwidth = 2;
			salveaza = new JButton(InterfaceStrings.adauga);
			// The same button serves add and edit; resetFacturaForm restores its label to
			// "adauga".
			salveaza.addActionListener(new SaveClientInvoiceListener(this, this));
			panel.add(salveaza, gbc);
			gbc.gridwidth = 1;
			gbc.gridy++;
			gbc.gridx = 0;
			gbc.weightx = 0.0;
			panel.add(new JLabel(InterfaceStrings.total),
					gbc);
			total = new JTextField(10);
			gbc.gridx++;
			gbc.weightx = 1.0;
			panel.add(total, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Total tva"), gbc);
			totalTVA = new JTextField(10);
			gbc.gridx++;
			gbc.weightx = 1.0;
			panel.add(totalTVA, gbc);
			gbc.gridx++;
			gbc.weightx = 0.0;
			panel.add(new JLabel("Total general"),
					gbc);
			totalGeneral = new JTextField(10);
			gbc.gridx++;
			gbc.weightx = 1.0;
			panel.add(totalGeneral, gbc);
			gbc.gridx++;
			gbc.gridwidth = 2;
			gbc.weightx = 0.0;
			renunta = new JButton(InterfaceStrings.renunta);
			renunta.addActionListener(new ResetClientInvoiceListener(this));
			panel.add(renunta, gbc);
			if (!isEmbedded()) {
				this.tabs.add("Detalii factura", panel);
			}
		}
		// Outer wrapper that places the tab pane in a single stretching cell.
		final JPanel panel = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.gridx = 0;
		panel.add(this.tabs, gbc);
		return panel;
	}

	@Override
	public JPanel createCustomParamsPanel() {
		JLabel clientLabel;
		// Two-column MigLayout: the label column keeps its width and the combo column grows;
		// "wrap" ends the row after the combo.
		final JPanel panel = new JPanel(new MigLayout("", "[][grow]"));
		clientLabel = new JLabel(InterfaceStrings.client);
		panel.add(clientLabel, "");

		NirManager.getInstance();
		this.clientsComboModel = new FilterableListModel(NirManager.getActiveDebtors());
		clientiCombo = new AutoCompleteComboBox(this.clientsComboModel, true);

		clientiCombo
				.setPrototypeDisplayValue("111111111111111111111111111111111");
		panel.add(clientiCombo, "grow, push, wrap");
		return panel;
	}

	@Override
	public final void onDataLoaded() {
		double a = 0.0;
		double b = 0.0;
		double c = 0.0;

		for (int i = 0; i < data.size(); i++) {
			InvoiceBalanceRow row = (InvoiceBalanceRow) data.elementAt(i);

			a += row.amount;
			b += row.paid;
			c += row.balance;
		}
		totalFacturiLabel.setText(AppUtils.formatFixed(a));
		totalIncasatLabel.setText(AppUtils.formatFixed(b));
		totalDeIncasatLabel.setText(AppUtils.formatFixed(c));
	}

	@Override
	public void doStuff() {
		LoggerFactory$1.replaceItemsForCombo(tva,
				TvaManager.getInstance().listTvas(), false);
		reportInterface = new FacturiClientiTableModel(this);

		// Registers a refresh action so client changes in ClientManager reload this report; 42 is
		// passed through as given.
		ClientManager.getInstance()
				.addListener(new ReportRefreshAction(this), 42);
		// Account choices are limited to the entries loaded for the logged-in user's account type.
		final Vector accounts = NirManager.getInstance().loadCashRegisterEntries(
				AdministrationPanel.currentUser.accountType);
		LoggerFactory$1.replaceItemsForCombo(cont, accounts, false);
		table.addMouseListener(new FacturiClientiPopupListener(this));
		loadContVenituri();

	}

	@Override
	public final Comparator getComparator(final int column) {
		// Returns null for every column.
		return null;
	}

	/**
	 * Also reached from listeners through reloadContVenituri, so the income-type list can be
	 * refreshed after a new type is added.
	 */
	private void loadContVenituri() {
		LoggerFactory$1.replaceItemsForCombo(contVenituri.combo, NirManager
				.getInstance().loadIncomeTypes(), true);
	}

	@Override
	public final ChartDataSource createDateSelector() {
		return null;
	}

	// Accessors and actions used by the report's listeners.

	public static Vector getData(final FacturiClientiReport report) {
		// The static methods from here on let listener classes read and change private fields.
		// Several differently named ones return the same field, so a change to a field's meaning
		// affects all of them.
		return report.data;
	}

	public static SortableTable getTable(final FacturiClientiReport report) {
		// getTable, tableOf, accessTable and getTablePanel all return the same inherited table.
		return report.table;
	}

	public static SortableTable tableOf(final FacturiClientiReport report) {
		return report.table;
	}

	public static int getWhatToPrint(final FacturiClientiReport report) {
		// getWhatToPrint, whatToPrintOf, accessWhatToPrint, currentWhatToPrint, getPaymentType and
		// getPrintModeAlt all return the same inherited whatToPrint.
		return report.whatToPrint;
	}

	/**
	 * Collects the amounts entered in the "Incasam acum" column into the
	 * payment list and fills the payment form with them.
	 */
	public static void preparePayments(final FacturiClientiReport report) {
		// Example: two rows with rates 120 and 30 and codes A and B give sum 150, two entries in
		// plati, and an annex of A-<120 formatted>, B-<30 formatted> with a trailing comma and
		// space.
		double sum = 0.0;
		String anexa = "";
		report.plati.clear();
		for (int i = 0; i < report.data.size(); i++) {
			final InvoiceBalanceRow row = (InvoiceBalanceRow) report.data.elementAt(i);
			// Rows whose rate NumberParser treats as zero are skipped entirely, so they add
			// neither to the sum nor to plati.
			if (!NumberParser.isZero(row.rate)) {
				sum += row.rate;
				anexa = anexa + row.code + "-"
						+ AppUtils.formatFixed(row.rate) + ", ";
				final InvoicePaymentEntry entry = new InvoicePaymentEntry();
				entry.count = row.count;
				entry.amount = row.rate;
				entry.properties = row.attributes;
				report.plati.add(entry);
			}
		}
		// When every rate is zero the form keeps its previous text, although plati has already
		// been emptied.
		if (!NumberParser.isZero(sum)) {
			report.valoarePlata.setText(AppUtils.formatFixed(sum));
			report.anexaPlati.setText(anexa);
			// Null when all clients were selected, because createCriteria removes this key.
			final String clientName = (String) report.printCriteria
					.get(LabelConstants.clientLabel);
			report.detaliiPlata.setText(clientName);
		}
		// Index 1 is the payment tab only when the totals tab was added. When embedded, the
		// payment tab is index 0 and index 1 is out of range, which JTabbedPane signals by
		// throwing; that exception is ignored here.
		try {
			report.tabs.setSelectedIndex(1);
		} catch (final Exception e) {
			// the tab may be missing when the panel is embedded
		}
	}

	public static void reloadContVenituri(final FacturiClientiReport report) {
		report.loadContVenituri();
	}

	public static JTextField getSerieFactura(final FacturiClientiReport report) {
		return report.serieFactura;
	}

	public static JTextField getTotal(final FacturiClientiReport report) {
		return report.total;
	}

	public static JTextField getTotalTVA(final FacturiClientiReport report) {
		return report.totalTVA;
	}

	public static JTextField getTotalGeneral(final FacturiClientiReport report) {
		return report.totalGeneral;
	}

	public static Factura getToEdit(final FacturiClientiReport report) {
		return report.toEdit;
	}

	public static int whatToPrintOf(final FacturiClientiReport report) {
		return report.whatToPrint;
	}

	public static int accessWhatToPrint(final FacturiClientiReport report) {
		return report.whatToPrint;
	}

	/**
	 * Clears the details form back to add mode: empty fields, today's date, the "adauga" label, no
	 * edited invoice and the first income type.
	 */
	public static void resetFacturaForm(final FacturiClientiReport report) {
		report.serieFactura.setText("");
		report.totalGeneral.setText("");
		report.total.setText("");
		report.totalTVA.setText("");
		report.chooser.dataChooser.setValue(new Date());
		report.salveaza.setText(InterfaceStrings.adauga);
		report.toEdit = null;
		report.contVenituri.combo.setSelectedIndex(0);
	}

	/**
	 * Saves the payment entered in the form; when a receipt is printed the
	 * receipt series and number are generated automatically.
	 */
	public static void savePayment(final FacturiClientiReport report,
			final JPanel panel, final ClientPaymentCallback callback,
			final boolean printReceipt) {
		// Every check below returns early and leaves the form filled, so the user can correct it.
		// A value that cannot be parsed ends in the "Valoare incorecta" dialog from the catch
		// block.
		try {
			final double value = NumberParser.parse(report.valoarePlata.getText());
			String actCasa = report.actCasaPlati.getText();
			final String detalii = report.detaliiPlata.getText();
			final String anexa = report.anexaPlati.getText();
			Client client = null;
			// The id comes from the last createCriteria call, so the client is the one of the last
			// generated report, not necessarily the combo's current selection.
			final Integer clientId = (Integer) report.searchCriteria
					.get(LabelConstants.clientLabel);
			if (clientId != null) {
				client = ClientManager.getInstance().getClientById(clientId);
			}
			if (client == null) {
				LoggerFactory$1.errorDialog(panel,
						"Alegeti un client si dati Raport",
						InterfaceStrings.nuPotContinua);
				return;
			}
			if (!LoggerFactory$1.anythingButAllSelected(report.cont)) {
				LoggerFactory$1.errorDialog(panel, "Alegeti contul destinatie",
						InterfaceStrings.nuPotContinua);
				report.cont.requestFocus();
				return;
			}
			// Items in the account combo must be KeyedLabel instances; their key is the account id
			// stored with the cash entry.
			final int contId = ((KeyedLabel) report.cont.getSelectedItem()).key;
			final Date date = report.plataChooser.getDate();
			// A missing payment date stops the save without any message.
			if (date == null) {
				return;
			}
			// For receipts, any typed document text is replaced by the chosen series and number
			// joined by a space. Declining the warning or cancelling series selection saves
			// nothing.
			if (printReceipt) {
				if (!report.actCasaPlati.getText().isEmpty()
						&& !LoggerFactory$1.confirmDialog(SwingUtils.mainFrame,
								"Chitantele folosesc generare automata! Ceea ce ati introdus la Act casa nu va fi luat in considerare. Continuati",
								InterfaceStrings.atentie)) {
					return;
				}
				InvoiceLogic.getInstance();
				final Hashtable receipt = InvoiceLogic.chooseReceiptSeries(
						SwingUtils.mainFrame,
						AdministrationPanel.currentUser.displayName);
				if (receipt == null) {
					return;
				}
				final String serie = (String) receipt.get("serie_chitanta");
				final String numar = (String) receipt.get("numar_chitanta");
				actCasa = serie + " " + numar;
			}
			// An exact 0.0 value skips both the cash entry and the callback, yet the report still
			// reloads and the form is cleared.
			if (value != 0.0) {
				// Whether whatToPrint differs from 3 is passed as a flag alongside the payment
				// rows.
				final boolean whatToPrintNot3 = report.whatToPrint != 3;
				final String extraInfo = report.getExtraInfo();
				NirManager.getInstance().addCashEntry(value, actCasa,
						anexa, detalii, contId, date, report.plati,
						whatToPrintNot3, report.tvaId, extraInfo);
				callback.handle(actCasa, value, anexa, date, client);
			}
			// The reload runs before the fields are cleared; plati is not cleared here and is
			// rebuilt by the next preparePayments call.
			report.loadReport();
			report.actCasaPlati.setText("");
			report.valoarePlata.setText("");
			report.detaliiPlata.setText("");
			report.anexaPlati.setText("");
		} catch (final NumberFormatException e) {
			LoggerFactory$1.errorDialog(panel, "Valoare incorecta",
					InterfaceStrings.nuPotContinua);
		}
	}

	public static JTextField getValoarePlata(final FacturiClientiReport report) {
		return report.valoarePlata;
	}

	public static JTextField getDetaliiPlata(final FacturiClientiReport report) {
		return report.detaliiPlata;
	}

	public static JTextField getAnexaPlati(final FacturiClientiReport report) {
		return report.anexaPlati;
	}

	public static Vector getPlati(final FacturiClientiReport report) {
		return report.plati;
	}

	public static JLabel getTotalFacturiLabel(final FacturiClientiReport report) {
		return report.totalFacturiLabel;
	}

	public static JLabel getTotalIncasatLabel(final FacturiClientiReport report) {
		return report.totalIncasatLabel;
	}

	public static JLabel getTotalDeIncasatLabel(final FacturiClientiReport report) {
		return report.totalDeIncasatLabel;
	}

	public static Hashtable getPrintCriteria(final FacturiClientiReport report) {
		return report.printCriteria;
	}

	public static FilterableListModel getClientsComboModel(
			final FacturiClientiReport report) {
		return report.clientsComboModel;
	}

	public static FilterableListModel getEditFacturaClientiComboModel(
			final FacturiClientiReport report) {
		return report.editFacturaClientiComboModel;
	}

	public static ReportTableModel2 getTableModel(final FacturiClientiReport report) {
		return report.tm;
	}

	public static int currentWhatToPrint(final FacturiClientiReport report) {
		return report.whatToPrint;
	}

	public static ReportTableModel2 tableModelOf(final FacturiClientiReport report) {
		return report.tm;
	}

	public static ReportTableModel2 accessTableModel(final FacturiClientiReport report) {
		return report.tm;
	}

	public static SortableTable accessTable(final FacturiClientiReport report) {
		return report.table;
	}

	public static int getPaymentType(final FacturiClientiReport report) {
		return report.whatToPrint;
	}

	public static int getPrintModeAlt(final FacturiClientiReport report) {
		return report.whatToPrint;
	}

	/**
	 * Returns the same series field as getSerieFactura.
	 */
	public static JTextField getNumarFacturaField(final FacturiClientiReport report) {
		return report.serieFactura;
	}

	public static JTextField getTotalField(final FacturiClientiReport report) {
		return report.total;
	}

	public static JTextField getTotalTvaField(final FacturiClientiReport report) {
		return report.totalTVA;
	}

	public static JTextField getTotalGeneralField(final FacturiClientiReport report) {
		return report.totalGeneral;
	}

	/**
	 * Same field as getToEdit.
	 */
	public static Factura getEditedFactura(final FacturiClientiReport report) {
		return report.toEdit;
	}

	public static JTextField getDocumentField(final FacturiClientiReport report) {
		return report.actCasaPlati;
	}

	public static JTextField getValueField(final FacturiClientiReport report) {
		return report.valoarePlata;
	}

	public static JTextField getDescriereField(final FacturiClientiReport report) {
		return report.detaliiPlata;
	}

	public static Vector getPlatiDetaliate(final FacturiClientiReport report) {
		return report.plati;
	}

	public static Vector getRows(final FacturiClientiReport report) {
		return report.data;
	}

	public static SortableTable getTablePanel(final FacturiClientiReport report) {
		return report.table;
	}

	/**
	 * Despite its name, this rebuilds plati and fills the payment form through preparePayments;
	 * the total labels are left unchanged.
	 */
	public static void refreshTotals(final FacturiClientiReport report) {
		preparePayments(report);
	}

	public static void reloadIncomeTypes(final FacturiClientiReport report) {
		reloadContVenituri(report);
	}

	public static void resetForm(final FacturiClientiReport report) {
		resetFacturaForm(report);
	}

	/**
	 * Both saveIncasare and showPaymentDialog only delegate to savePayment with the same
	 * arguments.
	 */
	public static void saveIncasare(final FacturiClientiReport report, final JPanel panel,
			final ClientPaymentCallback callback, final boolean printReceipt) {
		savePayment(report, panel, callback, printReceipt);
	}

	public static void showPaymentDialog(final FacturiClientiReport report, final JPanel panel,
			final ClientPaymentCallback callback, final boolean printReceipt) {
		savePayment(report, panel, callback, printReceipt);
	}
}
