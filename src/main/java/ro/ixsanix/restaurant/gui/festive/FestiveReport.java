/*
 * Shows the festive events of a chosen period, for one client or all, each with its supply cost,
 * total and profit, and puts the three sums in a totals strip. The report base calls the
 * overridden hooks: createCriteria turns the dates and client combo into query criteria, queryData
 * fetches the rows from FestiveReportService, and onDataLoaded sums them into the labels. The same
 * rows go to printing, preview and Excel export. The export uses the parameters table that
 * createCriteria keeps filled. A mouse listener on the table and the static accessors give outside
 * code the report's labels, rows, table, filter and enclosing edit form.
 */
package ro.ixsanix.restaurant.gui.festive;

import java.awt.Component;
import java.awt.FlowLayout;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.AutoCompleteComboBox;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.FestiveReportExporter;
import unnamed.FestiveReportModel;
import unnamed.FestiveReportMouseListener;
import unnamed.FestiveReportRow;
import unnamed.FestiveReportTableModel;
import unnamed.FestiveReportService;
import unnamed.FilterableListModel;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.RowSelectionListener;
import unnamed.ReportTableSource;

/**
 * The festive events of a period, of one client or of all, with their supply cost, total and
 * profit and the sums of the three; a row's popup deletes, edits or opens the event's tables.
 */
public class FestiveReport extends AbstractReportPanel {

    /**
     * Column order used by the table model and the printed headers; headers is the same array
     * object, so changing one changes the other.
     */
    public static final String[] columnNames = {InterfaceStrings.data, InterfaceStrings.client, "Aprovizionare", InterfaceStrings.total, "Profit"};
    public static final String[] headers = columnNames;

    /** Told when an event is picked for editing (switches to the edit tab). */
    public RowSelectionListener action;

    /**
     * Printable filter values (start, stop and, when one is chosen, the client name) passed to the
     * Excel export; kept across reloads and rewritten by each createCriteria.
     */
    private Hashtable parameters = new Hashtable();
    private FilterableListModel clientsModel;
    private AutoCompleteComboBox clients;
    private JLabel priceLabel;
    private JLabel totalLabel;
    private JLabel quantityLabel;

    /**
     * Needs the inherited table to exist already, since the listener is attached to it directly.
     */
    @Override
    public void doStuff() {
        table.addMouseListener(new FestiveReportMouseListener(this));
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        // The client is sent as an id, -1 meaning every client, so the service always finds the
        // key; for client 12 the criteria holds Integer 12.
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        int clientId = -1;
        if (LoggerFactory$1.anythingButAllSelected(clients)) {
            Client client = (Client) clients.getSelectedItem();
            clientId = client.getId();
            parameters.put(InterfaceStrings.client, client.toString());
        } else {
            parameters.remove(InterfaceStrings.client);
        }
        criteria.put(LabelConstants.clientLabel, Integer.valueOf(clientId));
        parameters.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        parameters.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return FestiveReportService.getInstance().getReport(criteria);
    }

    @Override
    public final void onDataLoaded() {
        // Adds up the three numeric fields of every loaded row; with rows of price 40 and 60 the
        // supply label shows the formatted 100. The quantity sum is the one shown under the
        // "Profit" caption, and with no rows all three labels show a formatted zero.
        double price = 0;
        double total = 0;
        double quantity = 0;
        for (int i = 0; i < data.size(); i++) {
            FestiveReportRow row = (FestiveReportRow) data.elementAt(i);
            price += row.price;
            total += row.total;
            quantity += row.quantity;
        }
        priceLabel.setText(AppUtils.formatFixed(price));
        totalLabel.setText(AppUtils.formatFixed(total));
        quantityLabel.setText(AppUtils.formatFixed(quantity));
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, new FestiveReportModel(this), data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, new FestiveReportModel(this));
    }

    /**
     * Any export failure is logged and reported through exportFailed instead of being thrown to
     * the caller.
     */
    @Override
    public final void exportToFile(File outFile) {
        try {
            LoggerFactory$1.writeExcel(outFile, data, new FestiveReportExporter(this), parameters);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Evenimente festive";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        // The model is stored in the inherited tm field as well as returned, so code in the base
        // that reads tm sees the same instance; every column is declared as String.
        tm = new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new FestiveReportTableModel());
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(InterfaceStrings.client));
        // The client list is read once, when the parameter panel is built.
        clientsModel = new FilterableListModel(ClientManager.getInstance().getAllClients());
        clients = new AutoCompleteComboBox(clientsModel, true);
        panel.add(clients);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel("Aprovizionare"));
        // The labels start at "0" and are overwritten by onDataLoaded after each load.
        priceLabel = new JLabel("0");
        panel.add(priceLabel);
        panel.add(new JLabel(InterfaceStrings.total));
        totalLabel = new JLabel("0");
        panel.add(totalLabel);
        panel.add(new JLabel("Profit"));
        quantityLabel = new JLabel("0");
        panel.add(quantityLabel);
        return panel;
    }

    /**
     * Runs the report again with the period and client chosen.
     */
    public final void reload() {
        loadReport();
    }

    /**
     * The report itself is the component dialogs are centred on.
     */
    public static Component getDialogParent(FestiveReport report) {
        return report;
    }

    /**
     * The edit form of the festive panel the report sits in.
     */
    public static FestiveEditPanel getEditorPanel(FestiveReport report) {
        // Walks up the Swing parent chain; it gives null while the report is not inside a
        // FestivePanel, for example before it is added.
        FestivePanel panel = (FestivePanel) SwingUtilities.getAncestorOfClass(FestivePanel.class, report);
        return panel == null ? null : FestivePanel.getEditPanel(panel);
    }

    /**
     * The client chosen in the report's filter.
     */
    public static ClientFilter getFilter(FestiveReport report) {
        // Each call makes a new inner instance bound to this report, so its answer follows the
        // combo as it is at that moment.
        return report.new ClientFilter();
    }

    public final class ClientFilter {
        /**
         * The id of the client chosen, -1 when all are.
         */
        public int getSelectedId() {
            // Reads the combo live, so it can differ from the client the shown rows were loaded
            // for if the choice changed after the last load.
            return LoggerFactory$1.anythingButAllSelected(clients) ? ((Client) clients.getSelectedItem()).getId() : -1;
        }
    }

    /**
     * The static accessors return the report's own objects, not copies, so changes made through
     * them show up in the report.
     */
    public static Hashtable getParameters(FestiveReport report) {
        return report.parameters;
    }

    public static JLabel getPriceLabel(FestiveReport report) {
        return report.priceLabel;
    }

    public static JLabel getTotalLabel(FestiveReport report) {
        return report.totalLabel;
    }

    public static JLabel getQuantityLabel(FestiveReport report) {
        return report.quantityLabel;
    }

    public static Vector getRows(FestiveReport report) {
        return report.data;
    }

    public static JTable getTable(FestiveReport report) {
        return report.table;
    }
}
