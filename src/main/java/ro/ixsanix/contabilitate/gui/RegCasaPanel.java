/*
 * Runs the cash register report for one account or for all of them, and lets the user add entries
 * from the same screen. createCriteria reads the date range and the account combo into the query
 * criteria and into printCriteria. queryData passes them, with whatToPrint, to
 * NirManager.cashRegisterReport, and the inherited table, preview, print and Excel export all show
 * the rows that come back. createCustomParamsPanel and createTotalPanel build the combos, pickers
 * and text fields kept in fields, and doStuff then fills the four account combos from one list.
 * The listener classes reach these controls and the manager through the static accessors at the
 * end. Both panels must be built before doStuff runs, because doStuff uses the combos they create.
 */
package ro.ixsanix.contabilitate.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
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
import javax.swing.JTextField;

import jxl.write.WriteException;
import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DatePicker;
import unnamed.KeyedLabel;
import unnamed.LabelConstants;
import unnamed.NirManager;
import unnamed.RegCasaExcelExporter;
import unnamed.RegCasaExpenseSaveListener;
import unnamed.RegCasaIncomeSaveListener;
import unnamed.RegCasaRowAccessor;
import unnamed.RegCasaRowDeleteListener;
import unnamed.ReportTableModel2;
import unnamed.SortableTable;
import unnamed.StatementImportListener;
import unnamed.TransferActionListener;
import unnamed.ReportTableSource;
import unnamed.ReportPrinter;

/**
 * Cash register book (registru de casa): the receipts and payments of an account between two
 * dates, opening with the balance before the start date, and forms to record a receipt, a payment,
 * a transfer between accounts or to import a bank statement.
 */
public class RegCasaPanel extends AbstractReportPanel {

    public static final String[] COLUMN_NAMES = { "Cont", "Document", "Anexa", "Explicatii", "Incasari", "Plati", "Data" };

    /**
     * Supplies the report rows and the account list, and is shared with the listeners through
     * getManager.
     */
    private NirManager logic;
    /**
     * Reused across runs, unlike the criteria table. Each call therefore overwrites the dates and
     * has to remove a stale account label itself.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * Filters the report; doStuff fills it and createCriteria reads it.
     */
    private JComboBox accountCombo;
    /**
     * The transfer's source and destination accounts, which TransferActionListener is not given
     * directly.
     */
    private JComboBox sourceAccountCombo;
    private JComboBox destinationAccountCombo;
    /**
     * The account a bank statement is imported into. StatementImportListener receives only the
     * panels, not this combo.
     */
    private JComboBox statementAccountCombo;
    /**
     * Kept as fields, unlike most of the form controls, so that the static accessors can reach
     * them.
     */
    private DatePicker receiptDatePicker;
    private DatePicker paymentDatePicker;
    private JTextField paymentAmountField;
    private JTextField paymentDocumentField;
    private JTextField paymentDescriptionField;

    /**
     * logic must not be null, because queryData and doStuff call it without checking.
     */
    public RegCasaPanel(NirManager logic) {
        this.logic = logic;
    }

    @Override
    public String getName() {
        return "Registru casa";
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        Hashtable criteria = new Hashtable();
        // Raw Date values go to the query under the same keys that queryData reads back.
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, endDate);
        printCriteria.put(LabelConstants.startLabel, startDate);
        printCriteria.put(LabelConstants.stopLabel, endDate);
        // -1 stays in the criteria unless anythingButAllSelected reports a single account. In that
        // case the KeyedLabel's key is used and its label goes to the printout.
        int account = -1;
        if (LoggerFactory$1.anythingButAllSelected(accountCombo)) {
            KeyedLabel selected = (KeyedLabel) accountCombo.getSelectedItem();
            account = selected.key;
            printCriteria.put("Cont", selected.label);
        } else {
            // Without this removal, an account label picked on an earlier run would stay in
            // printCriteria and appear on an all-accounts export.
            printCriteria.remove("Cont");
        }
        // Always set, so the Integer cast in queryData never meets a missing key.
        criteria.put("Cont", account);
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Date start = (Date) criteria.get(LabelConstants.startLabel);
        Date stop = (Date) criteria.get(LabelConstants.stopLabel);
        // whatToPrint is passed as it is; getAccountType hands out the same value.
        return logic.cashRegisterReport(start, stop, (Integer) criteria.get("Cont"), whatToPrint);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        // Print and preview each build a new ReportTableSource over this panel.
        ReportPrinter.getInstance().print(this, new ReportTableSource(this), data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, new ReportTableSource(this));
    }

    @Override
    public final void exportToFile(File output) {
        try {
            // A failure is logged and reported through exportFailed, not rethrown.
            LoggerFactory$1.writeExcel(output, data, new RegCasaExcelExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new MigLayout("", "[][grow]", ""));
        panel.add(new JLabel("Cont"));
        // Created empty here and filled by doStuff, so doStuff must run after this method.
        accountCombo = new JComboBox();
        panel.add(accountCombo, "growx");
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        // Seven column constraints alternate plain and growing columns, and each form ends its
        // rows with wrap.
        JPanel panel = new JPanel(new MigLayout("", "[][grow][][grow][][grow][]", ""));

        // receipt
        JTextField receiptDocument = new JTextField(10);
        JTextField receiptAmount = new JTextField(8);
        JTextField receiptDetails = new JTextField(10);
        JTextField receiptExplanation = new JTextField(10);
        receiptDatePicker = new DatePicker("Data incasarii");
        panel.add(new JLabel("Incasare: document"));
        panel.add(receiptDocument, "growx");
        panel.add(new JLabel("Suma"));
        panel.add(receiptAmount, "growx");
        panel.add(new JLabel("Anexa"));
        panel.add(receiptDetails, "growx");
        panel.add(receiptExplanation, "growx");
        panel.add(receiptDatePicker);
        JButton receiptButton = new JButton("Adauga incasare");
        // The receipt's text fields stay local and go straight to RegCasaIncomeSaveListener along
        // with the form panel. Only the receipt date picker is kept in a field, reachable through
        // getReceiptDatePicker.
        receiptButton.addActionListener(new RegCasaIncomeSaveListener(this, receiptDocument, receiptAmount, receiptDetails,
                receiptExplanation, panel));
        panel.add(receiptButton, "wrap");

        // payment
        paymentDocumentField = new JTextField(10);
        paymentAmountField = new JTextField(8);
        paymentDescriptionField = new JTextField(10);
        JTextField paymentDetails = new JTextField(10);
        paymentDatePicker = new DatePicker("Data platii");
        panel.add(new JLabel("Plata: document"));
        panel.add(paymentDocumentField, "growx");
        panel.add(new JLabel("Suma"));
        panel.add(paymentAmountField, "growx");
        panel.add(new JLabel("Anexa"));
        panel.add(paymentDescriptionField, "growx");
        panel.add(paymentDetails, "growx");
        panel.add(paymentDatePicker);
        JButton paymentButton = new JButton("Adauga plata");
        // Only paymentDetails is passed directly. The document, amount and description fields and
        // the date picker live in fields and are reached through the static getters.
        paymentButton.addActionListener(new RegCasaExpenseSaveListener(this, paymentDetails, panel));
        panel.add(paymentButton, "wrap");

        // transfer
        sourceAccountCombo = new JComboBox();
        destinationAccountCombo = new JComboBox();
        JTextField transferDescription = new JTextField(10);
        JTextField transferReference = new JTextField(10);
        JTextField transferDetails = new JTextField(10);
        JTextField transferAmount = new JTextField(8);
        JTextField sourceCommission = new JTextField(6);
        JTextField destinationCommission = new JTextField(6);
        DatePicker transferDate = new DatePicker("Data transferului");
        panel.add(new JLabel("Transfer din"));
        panel.add(sourceAccountCombo, "growx");
        panel.add(new JLabel("in"));
        panel.add(destinationAccountCombo, "growx");
        panel.add(new JLabel("Suma"));
        panel.add(transferAmount, "growx");
        panel.add(transferDate, "wrap");
        panel.add(new JLabel("Document"));
        panel.add(transferReference, "growx");
        panel.add(new JLabel("Explicatii"));
        panel.add(transferDescription, "growx");
        panel.add(new JLabel("Anexa"));
        panel.add(transferDetails, "growx");
        panel.add(new JLabel("Comision sursa / destinatie"));
        panel.add(sourceCommission);
        panel.add(destinationCommission);
        JButton transferButton = new JButton("Transfera");
        // The transfer's text fields and date picker go to TransferActionListener directly. The
        // two account combos do not, and are reached through getSourceAccountCombo and
        // getDestinationAccountCombo.
        transferButton.addActionListener(new TransferActionListener(this, transferDate, transferDescription,
                transferReference, transferDetails, transferAmount, sourceCommission, destinationCommission));
        panel.add(transferButton, "wrap");

        // bank statement
        statementAccountCombo = new JComboBox();
        panel.add(new JLabel("Extras de cont in"));
        panel.add(statementAccountCombo, "growx");
        JButton statementButton = new JButton("Importa extras");
        statementButton.addActionListener(new StatementImportListener(this, panel, this));
        panel.add(statementButton, "wrap");
        return panel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Stored in the inherited tm field that getTableModel returns, which is null until this
        // method runs.
        tm = new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new RegCasaRowAccessor());
        return tm;
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public void doStuff() {
        // One account list feeds all four combos. The report and statement combos get true as the
        // third argument, and the two transfer combos get false.
        Vector accounts = logic.loadCashRegisterEntries(1);
        LoggerFactory$1.replaceItemsForCombo(accountCombo, accounts, true);
        LoggerFactory$1.replaceItemsForCombo(sourceAccountCombo, accounts, false);
        LoggerFactory$1.replaceItemsForCombo(destinationAccountCombo, accounts, false);
        LoggerFactory$1.replaceItemsForCombo(statementAccountCombo, accounts, true);
        // The inherited table must already exist here. RegCasaRowDeleteListener is given only the
        // panel.
        table.addMouseListener(new RegCasaRowDeleteListener(this));
    }

    /**
     * Runs the report again with the current criteria.
     */
    public void refresh() {
        loadReport();
    }

    /**
     * These accessors hand the listener classes the panel's live controls and state, not copies.
     * Fields set in createTotalPanel stay null until it has run.
     */
    public static NirManager getManager(RegCasaPanel panel) {
        return panel.logic;
    }

    public static JComboBox getAccountCombo(RegCasaPanel panel) {
        return panel.accountCombo;
    }

    public static JComboBox getSourceAccountCombo(RegCasaPanel panel) {
        return panel.sourceAccountCombo;
    }

    public static JComboBox getDestinationAccountCombo(RegCasaPanel panel) {
        return panel.destinationAccountCombo;
    }

    public static JComboBox getStatementAccountCombo(RegCasaPanel panel) {
        return panel.statementAccountCombo;
    }

    public static DatePicker getReceiptDatePicker(RegCasaPanel panel) {
        return panel.receiptDatePicker;
    }

    public static DatePicker getPaymentDatePicker(RegCasaPanel panel) {
        return panel.paymentDatePicker;
    }

    public static JTextField getPaymentAmountField(RegCasaPanel panel) {
        return panel.paymentAmountField;
    }

    public static JTextField getPaymentDocumentField(RegCasaPanel panel) {
        return panel.paymentDocumentField;
    }

    public static JTextField getPaymentDescriptionField(RegCasaPanel panel) {
        return panel.paymentDescriptionField;
    }

    /**
     * Returns whatToPrint, the same value queryData passes to cashRegisterReport.
     */
    public static int getAccountType(RegCasaPanel panel) {
        return panel.whatToPrint;
    }

    public static SortableTable getTable(RegCasaPanel panel) {
        return panel.table;
    }

    public static ReportTableModel2 getTableModel(RegCasaPanel panel) {
        return panel.tm;
    }

    /**
     * Returns the panel itself, typed as a Component.
     */
    public static Component getDialogParent(RegCasaPanel panel) {
        return panel;
    }
}
