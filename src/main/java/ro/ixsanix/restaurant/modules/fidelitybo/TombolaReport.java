/*
 * Lists the tombola lots from ClientManager.getLoyaltyEntries for a period and an optional client.
 * doStuff wires the parts that need the built table: a TombolaTableModel used as the print and
 * preview source, a row popup listener, and a ClientManager listener whose callback leads to
 * refresh. The button listeners and callbacks reach the panel's private state through the static
 * accessors at the end. printCriteria carries the filter text into the Excel export.
 */
package ro.ixsanix.restaurant.modules.fidelitybo;

import java.awt.FlowLayout;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.reports.AbstractReportPanel;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.ClientManager;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.TicketCheckListener;
import unnamed.TicketSaleListener;
import unnamed.TicketStartDateListener;
import unnamed.TombolaCellGrid;
import unnamed.TombolaRefreshCallback;
import unnamed.TombolaRowPopupListener;
import unnamed.TombolaSheetWriter;
import unnamed.TombolaTableModel;
import unnamed.ReportTableSource;

/**
 * The tombola ticket lots handed to clients in a period, of one client or of all; a lot can be
 * reprinted from its row's popup and new tickets are sold to the chosen client.
 */
public class TombolaReport extends AbstractReportPanel {

    public static final String[] headers = {"Nr lot", "Numar tichete", "Client", "Locatie", "Card", "Data emiterii", "Data expirarii"};

    private Hashtable printCriteria = new Hashtable();
    private JComboBox clientCombo;
    private ResourceSource reportInterface;

    @Override
    public void doStuff() {
        // onPrint and generate read reportInterface, so doStuff must run before either; the mouse
        // listener also needs the table field to exist already.
        reportInterface = new TombolaTableModel(this);
        table.addMouseListener(new TombolaRowPopupListener(this, this));
        // 42: the clients changed
        ClientManager.getInstance().addListener(new TombolaRefreshCallback(this), 42);
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public final Hashtable createCriteria(Date startDate, Date stopDate) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, startDate);
        criteria.put(LabelConstants.stopLabel, stopDate);
        // With a specific client chosen, the selected combo item is cast to Client, so that item
        // must be a Client. The client object goes into the query and its toString into the sheet
        // header.
        if (LoggerFactory$1.anythingButAllSelected(clientCombo)) {
            Client client = (Client) clientCombo.getSelectedItem();
            criteria.put(LabelConstants.clientLabel, client);
            printCriteria.put(LabelConstants.clientLabel, client.toString());
        } else {
            // Removing the entry keeps a client chosen in an earlier query from appearing in the
            // header of an export made for all clients.
            printCriteria.remove(LabelConstants.clientLabel);
        }
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(startDate));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stopDate));
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        return ClientManager.getInstance().getLoyaltyEntries(criteria);
    }

    @Override
    public final void onDataLoaded() {
    }

    @Override
    public final void onPrint() {
        // Printing and preview use the TombolaTableModel built in doStuff rather than a fresh
        // ReportTableSource.
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    @Override
    public final void generate() {
        ReportTableSource.preview(this, reportInterface);
    }

    @Override
    public final void exportToFile(File outFile) {
        try {
            LoggerFactory$1.writeExcel(outFile, data, new TombolaSheetWriter(this), printCriteria);
        } catch (Exception e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Tombola";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(headers, AppUtils.newStringClassArray(headers.length), new TombolaCellGrid());
        return tm;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(InterfaceStrings.client));
        clientCombo = new JComboBox();
        // The combo is filled with all clients when the panel is built; refresh repeats the same
        // call so that clients added later appear.
        LoggerFactory$1.replaceItemsForCombo(clientCombo, ClientManager.getInstance().getAllClients(), true);
        panel.add(clientCombo);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton sell = new JButton("Emite tichete");
        sell.addActionListener(new TicketSaleListener(this, this));
        panel.add(sell);
        JButton check = new JButton("Verifica tichet");
        check.addActionListener(new TicketCheckListener(this));
        panel.add(check);
        JButton startDate = new JButton("Data start tichete valide");
        startDate.addActionListener(new TicketStartDateListener(this));
        panel.add(startDate);
        return panel;
    }

    public static JComboBox getClientCombo(TombolaReport report) {
        return report.clientCombo;
    }

    /**
     * These accessors hand out the live objects, not copies: a change made through getLots or
     * getFieldsMap alters the report's rows or the next export's header.
     */
    public static Vector getLots(TombolaReport report) {
        return report.data;
    }

    public static JTable getTable(TombolaReport report) {
        return report.table;
    }

    public static Hashtable getFieldsMap(TombolaReport report) {
        return report.printCriteria;
    }

    /**
     * Reloads the client list and the report.
     */
    public static void refresh(TombolaReport report) {
        // The combo is refilled before loadReport, so the reload reads the client selection from
        // the refreshed list.
        LoggerFactory$1.replaceItemsForCombo(report.clientCombo, ClientManager.getInstance().getAllClients(), true);
        report.loadReport();
    }
}
