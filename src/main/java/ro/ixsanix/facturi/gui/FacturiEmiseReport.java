/*
 * Builds the issued-invoices report by filling in the hooks of AbstractReportPanel.
 * createCustomParamsPanel and createTotalPanel make the filter combos and the total labels.
 * createCriteria turns the date range and combo choices into query criteria, queryData fetches the
 * invoices through InvoiceLogic, and onDataLoaded sums the loaded rows into the totals. doStuff
 * must run after construction: it fills the agent and company combos, creates the print source and
 * attaches the mouse listeners. Two maps are kept: one is rebuilt for every query, and
 * printCriteria keeps readable values for the Excel export. The static getters let the helper
 * listener classes reach the panel's state.
 */
package ro.ixsanix.facturi.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;
import net.miginfocom.swing.MigLayout;

import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.FacturiEmiseAgentsRefresher;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AuthService;
import unnamed.AutoCompleteComboBox;
import unnamed.BulkDownloadListener;
import unnamed.SerieNumarComparator;
import unnamed.ClientManager;
import unnamed.IssuedInvoiceDateComparator;
import unnamed.DocumentStorage;
import unnamed.FacturiEmiseExportPopupListener;
import unnamed.FileOperationCallback;
import unnamed.FileHelper;
import unnamed.FilterableListModel;
import unnamed.IssuedInvoice;
import unnamed.InvoiceExportSheet;
import unnamed.InvoiceLogic;
import unnamed.InvoiceRowPopupListener;
import unnamed.FacturiEmiseTableModel;
import unnamed.LabelConstants;
import unnamed.InvoiceClientNameComparator;
import unnamed.ReportPrinter;
import unnamed.FacturiEmiseClientsReloadAction;
import unnamed.ReportRefreshComboAction;
import unnamed.ReportTableModel2;
import unnamed.FacturiEmisePrintSource;
import unnamed.RowSelectionListener;
import unnamed.SortableTable;

/**
 * Issued invoices (facturi emise) between two dates, for a client, an agent and one of our
 * companies, with their totals; a right click on a row views, validates, cancels, deletes or
 * downloads the invoice.
 */
public class FacturiEmiseReport extends AbstractReportPanel {

    /**
     * Header order of the table; getComparator's column indexes follow it (0 client, 1 series and
     * number, 2 date).
     */
    public static final String[] columnNames = { "Client", "Factura", "Data", "Status", "Valoare", "TVA", "Total" };

    private InvoiceLogic logic = InvoiceLogic.getInstance();
    /**
     * Values handed to writeExcel with an export: the start and end dates and, when one is picked,
     * the client's text; createCriteria fills it.
     */
    private Hashtable printCriteria = new Hashtable();
    private FacturiEmisePrintSource reportInterface;
    private FilterableListModel clientsComboModel;
    private AutoCompleteComboBox clientiCombo;
    private JComboBox agentiCombo;
    private JComboBox societatiCombo;
    // Made in createTotalPanel, which the superclass constructor calls before field initialisers run.
    private JLabel totalLabel;
    private JLabel totalTVALabel;
    private JLabel totalGeneralLabel;

    /** Told which invoice to show when one is opened from the list. */
    public RowSelectionListener action;

    @Override
    public String getName() {
        return "Facturi emise";
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date endDate) {
        // A fresh map per call carries the query filters. -1 stands for all clients or all agents,
        // and the Societate key is left out entirely when all companies are selected. Example: no
        // client and agent 7 give client -1, Agent 7 and no Societate entry.
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, endDate);
        printCriteria.put(LabelConstants.startLabel, startDate);
        printCriteria.put(LabelConstants.stopLabel, endDate);
        int clientId = -1;
        // Removed first, so a client picked in an earlier run does not stay in the export values
        // after switching back to all.
        printCriteria.remove(LabelConstants.clientLabel);
        if (LoggerFactory$1.anythingButAllSelected(clientiCombo)) {
            Client client = (Client) clientiCombo.getSelectedItem();
            clientId = client.getId();
            printCriteria.put(LabelConstants.clientLabel, client.toString());
        }
        criteria.put(LabelConstants.clientLabel, clientId);
        int agentId = -1;
        // The agent and company choices go only into the query criteria, never into printCriteria.
        if (LoggerFactory$1.anythingButAllSelected(agentiCombo)) {
            agentId = ((unnamed.AppUser) agentiCombo.getSelectedItem()).id;
        }
        criteria.put("Agent", agentId);
        if (LoggerFactory$1.anythingButAllSelected(societatiCombo)) {
            criteria.put("Societate", (ClientPersJuridica) societatiCombo.getSelectedItem());
        }
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // On a database error the report shows an empty list instead of failing; the error goes
        // only to the log.
        try {
            return logic.queryInvoices(criteria, 1);
        } catch (SQLException e) {
            AppLogger.logException(this, e);
            return new Vector();
        }
    }

    @Override
    public final void onDataLoaded() {
        // Each total is summed from the rows' own fields, not recomputed from amount and VAT; with
        // no rows all three show the formatted zero. Example: rows of 100/19/119 and 50/9.5/59.5
        // give 150, 28.5 and 178.5.
        double total = 0.0;
        double vat = 0.0;
        double grandTotal = 0.0;
        for (int i = 0; i < data.size(); i++) {
            IssuedInvoice invoice = (IssuedInvoice) data.elementAt(i);
            total += invoice.amount;
            vat += invoice.vat;
            grandTotal += invoice.total;
        }
        totalLabel.setText(AppUtils.formatFixed(total));
        totalTVALabel.setText(AppUtils.formatFixed(vat));
        totalGeneralLabel.setText(AppUtils.formatFixed(grandTotal));
    }

    @Override
    public final void onPrint() {
        // reportInterface is set in doStuff and is null until then.
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        ReportPrinter.getInstance().display(ReportPrinter.getInstance().buildReport(data, reportInterface));
    }

    @Override
    public final void exportToFile(File output) {
        // printCriteria holds the dates and client of the last query, so the export reflects the
        // criteria of the last run, not combo changes made since.
        try {
            LoggerFactory$1.writeExcel(output, data, new InvoiceExportSheet(this), printCriteria);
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
        // Two columns: labels, then fields that grow with the panel; wrap starts a new row after
        // each field but the last.
        JPanel panel = new JPanel(new MigLayout("", "[][grow]", ""));
        // The client list is read once here; the agent and company combos start empty and are
        // filled in doStuff.
        clientsComboModel = new FilterableListModel(ClientManager.getSortedClients());
        clientiCombo = new AutoCompleteComboBox(clientsComboModel, true);
        panel.add(new JLabel(LabelConstants.clientLabel));
        panel.add(clientiCombo, "growx, wrap");
        agentiCombo = new JComboBox();
        panel.add(new JLabel("Agent"));
        panel.add(agentiCombo, "growx, wrap");
        societatiCombo = new JComboBox();
        panel.add(new JLabel("Societate"));
        panel.add(societatiCombo, "growx");
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new MigLayout());
        // They show 0 until onDataLoaded writes the sums.
        totalLabel = new JLabel("0");
        totalTVALabel = new JLabel("0");
        totalGeneralLabel = new JLabel("0");
        panel.add(new JLabel("Valoare"));
        panel.add(totalLabel);
        panel.add(new JLabel("TVA"));
        panel.add(totalTVALabel);
        panel.add(new JLabel("Total"));
        panel.add(totalGeneralLabel);
        JButton exportButton = new JButton("Export");
        exportButton.addMouseListener(new FacturiEmiseExportPopupListener(this, this));
        panel.add(exportButton);
        return panel;
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // Every column is declared as String and the cell values come from FacturiEmiseTableModel;
        // the model is also kept in the inherited tm field, which getTableModel exposes.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new FacturiEmiseTableModel());
        return tm;
    }

    @Override
    public final Comparator getComparator(int column) {
        // A new comparator is made on each call; Status and the three amount columns (3 to 6) get
        // null, meaning they have no comparator of their own.
        switch (column) {
        case 0:
            return new InvoiceClientNameComparator();
        case 1:
            return new SerieNumarComparator();
        case 2:
            return new IssuedInvoiceDateComparator();
        }
        return null;
    }

    @Override
    public void doStuff() {
        // This is setup that needs the finished panel: the combos and totalLabel already exist
        // from the create hooks, while reportInterface stays null until this line runs.
        reportInterface = new FacturiEmisePrintSource(this);
        // Agents are the users of the group_agenti group; the companies come from
        // getSocietatiProprii.
        LoggerFactory$1.replaceItemsForCombo(agentiCombo, AuthService.getInstance().getUsersInGroup("group_agenti"), true);
        LoggerFactory$1.replaceItemsForCombo(societatiCombo, ClientManager.getInstance().getSocietatiProprii(), true);
        // These listeners on the shared ClientManager and AuthService let later client and user
        // changes reach this panel.
        ClientManager.getInstance().addListener(new FacturiEmiseClientsReloadAction(this), 41);
        ClientManager.getInstance().addListener(new ReportRefreshComboAction(this), 42);
        AuthService.getInstance().addListener(new FacturiEmiseAgentsRefresher(this), 42);
        table.addMouseListener(new InvoiceRowPopupListener(this, this));
        // A mouse listener on the amount total label hands clicks to the bulk download handler.
        totalLabel.addMouseListener(new BulkDownloadListener(this, this));
    }

    /**
     * Runs the report again with the current criteria.
     */
    public void refresh() {
        loadReport();
    }

    /**
     * Saves the stored printable file of the invoice to the download folder and opens it; errors
     * and the saved file are reported through the handler.
     */
    public static void exportSavedInvoice(FileOperationCallback handler, int invoiceId) {
        // Only the id and title entries of the returned map are used.
        Hashtable file = InvoiceLogic.getInstance().getInvoiceData(invoiceId);
        Integer fileId = (Integer) file.get("id");
        String title = (String) file.get("title");
        // A missing or non-positive id means there is no stored file; the error names the invoice
        // id and nothing is written.
        if (fileId == null || fileId.intValue() <= 0) {
            handler.showError("" + invoiceId, "Factura nu are un fisier salvat");
            return;
        }
        // The file goes into the descarcari_from_db data folder under the stored title, or
        // factura_<id> when there is none; for example, invoice 42 without a title becomes
        // factura_42.
        File target = new File(FileHelper.getDataDir("descarcari_from_db") + File.separator
                + (title != null ? title : "factura_" + invoiceId));
        DocumentStorage.getInstance().exportFile(target, fileId.intValue());
        // Success is judged by the target file existing after exportFile returns.
        if (target.exists()) {
            handler.showMessage(target.getAbsolutePath(), "Factura a fost salvata");
            handler.openFile(target);
        } else {
            handler.showError(target.getAbsolutePath(), "Factura nu a putut fi salvata");
        }
    }

    /**
     * These static getters hand the report's private and inherited state to the listener and
     * action classes that are built with the report as a parameter.
     */
    public static Vector getDataList(FacturiEmiseReport report) {
        return report.data;
    }

    public static SortableTable getMainTable(FacturiEmiseReport report) {
        return report.table;
    }

    public static Component getDialogParent(FacturiEmiseReport report) {
        return report;
    }

    public static ReportTableModel2 getTableModel(FacturiEmiseReport report) {
        return report.tm;
    }

    public static FilterableListModel getClientsComboModel(FacturiEmiseReport report) {
        return report.clientsComboModel;
    }

    public static JComboBox getAgentiCombo(FacturiEmiseReport report) {
        return report.agentiCombo;
    }

    public static JComboBox getSocietatiCombo(FacturiEmiseReport report) {
        return report.societatiCombo;
    }

    public static JLabel getTotalLabel(FacturiEmiseReport report) {
        return report.totalLabel;
    }

    public static JLabel getTotalTVALabel(FacturiEmiseReport report) {
        return report.totalTVALabel;
    }

    public static JLabel getTotalGeneralLabel(FacturiEmiseReport report) {
        return report.totalGeneralLabel;
    }

    public static Hashtable getPrintCriteria(FacturiEmiseReport report) {
        return report.printCriteria;
    }

    public static Hashtable getCriteriaMap(FacturiEmiseReport report) {
        return report.criteria;
    }

    public static InvoiceLogic getLogic(FacturiEmiseReport report) {
        return report.logic;
    }

    public static RowSelectionListener getAction(FacturiEmiseReport report) {
        return report.action;
    }

    public static int getWhatToPrint(FacturiEmiseReport report) {
        return report.whatToPrint;
    }
}
