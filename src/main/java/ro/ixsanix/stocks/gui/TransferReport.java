/*
 * Lists stock transfers between warehouses for a period, built on the shared report panel.
 * createCriteria turns the date range and the two warehouse combos into query criteria, queryData
 * asks StockLogic for the matching transfers, and onDataLoaded sums their cost and sale into the
 * total labels. printCriteria keeps a readable copy of the same filter, which the Excel export
 * receives. doStuff fills the combos and adds a mouse listener to table, so
 * createCustomParamsPanel and the table must already exist. A warehouses-changed event then
 * refills both combos.
 */
package ro.ixsanix.stocks.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import jxl.write.WriteException;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.StockTransfer;
import unnamed.ReportPrinter;
import unnamed.TransferWarehousesReloadAction;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.RowSelectionListener;
import unnamed.TransferReportExporter;
import unnamed.TransferReportModel;
import unnamed.TransferRowMouseListener;
import unnamed.TransferTableModel;
import unnamed.Warehouse;

/**
 * The list of stock transfers between warehouses over a period, with their purchase and sale
 * totals; a right click on a row offers editing and deleting the transfer.
 */
public class TransferReport extends AbstractReportPanel {

    /**
     * createTableModel makes one String column class per title, so adding a title also adds a
     * String column.
     */
    public static final String[] COLUMN_NAMES = { "Nr. bon", "Sursa", "Destinatie", InterfaceStrings.data, "Valoare achizitie",
            "Valoare vanzare", "Pret achizitie fix" };

    /**
     * Refers to the same array as COLUMN_NAMES, so changing an element through either name changes
     * both.
     */
    public static final String[] headers = COLUMN_NAMES;

    /**
     * Opens a transfer for editing; set by the screen holding this list.
     */
    public RowSelectionListener action;

    /**
     * Set in doStuff before handleEvent reads it; handleEvent called earlier fails with
     * NullPointerException.
     */
    private StockLogic stockLogic;
    private JComboBox sursa;
    private JComboBox destinatie;
    private JLabel totalAchizitie;
    private JLabel totalVanzare;
    /**
     * Readable filter passed to the export. Each createCriteria call rewrites the dates, and
     * selectedId adds or removes the warehouse names, so it mirrors the last query rather than the
     * current state of the combos.
     */
    private Hashtable printCriteria = new Hashtable();
    private ResourceSource reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(InterfaceStrings.start, start);
        criteria.put(InterfaceStrings.stop, stop);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        // Example: source warehouse id 7 named Main gives id_sursa 7 and Sursa -> Main in
        // printCriteria. When the combo check fails, id_sursa is -1 and Sursa is removed.
        criteria.put("id_sursa", selectedId(sursa, "Sursa"));
        criteria.put("id_destinatie", selectedId(destinatie, "Destinatie"));
        return criteria;
    }

    /**
     * Returns the selected warehouse's id when LoggerFactory$1.anythingButAllSelected accepts the
     * combo, recording its name under label. Otherwise it returns -1 and removes label, so a name
     * from an earlier run never remains in printCriteria.
     */
    private Integer selectedId(JComboBox combo, String label) {
        if (LoggerFactory$1.anythingButAllSelected(combo)) {
            // The cast relies on handleEvent filling both combos from getWarehouses.
            Warehouse w = (Warehouse) combo.getSelectedItem();
            printCriteria.put(label, w.name);
            return Integer.valueOf(w.id);
        }
        printCriteria.remove(label);
        return Integer.valueOf(-1);
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        // Expects the keys that createCriteria sets. A missing id key unboxes null and throws
        // NullPointerException; the Dates are turned into Timestamps for the query.
        Date start = (Date) criteria.get(InterfaceStrings.start);
        Date stop = (Date) criteria.get(InterfaceStrings.stop);
        return StockLogic.getInstance().findTransfers(((Integer) criteria.get("id_sursa")).intValue(),
                ((Integer) criteria.get("id_destinatie")).intValue(), new Timestamp(start.getTime()), new Timestamp(stop.getTime()), -1);
    }

    @Override
    public final void onDataLoaded() {
        // Sums over every loaded row, so an empty result shows zero in both labels. Each row must
        // be a StockTransfer, or the cast throws ClassCastException.
        double cost = 0;
        double sale = 0;
        for (Object o : data) {
            StockTransfer transfer = (StockTransfer) o;
            cost += transfer.totalCost;
            sale += transfer.totalSale;
        }
        totalAchizitie.setText(AppUtils.formatFixed(cost));
        totalVanzare.setText(AppUtils.formatFixed(sale));
    }

    /**
     * Reloads the list with the criteria of the last run.
     */
    public final void reloadTransfers() {
        loadReport();
    }

    @Override
    public final void onPrint() {
        // Prints the rows currently loaded through the TransferReportModel built in doStuff;
        // reportInterface is null before that.
        ReportPrinter.getInstance().printReport(this, reportInterface, null, data);
    }

    @Override
    public final void generate() {
        // Renders the same rows to text with that model and sends the text to the printer.
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void exportToFile(File file) {
        // Both failure types are handled alike: the exception is logged, then reported through
        // exportFailed. Nothing is rethrown, so the caller gets no exception.
        try {
            LoggerFactory$1.writeExcel(file, data, new TransferReportExporter(this), printCriteria);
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
        // Places label, combo, label, combo in one row by stepping gridx. The combos start empty
        // and handleEvent fills them.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Sursa"), c);
        c.gridx++;
        sursa = new JComboBox();
        panel.add(sursa, c);
        c.gridx++;
        panel.add(new JLabel("Destinatie"), c);
        c.gridx++;
        destinatie = new JComboBox();
        panel.add(destinatie, c);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        // The two value labels start empty; onDataLoaded sets them after each load.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Total achizitie"), c);
        c.gridx++;
        totalAchizitie = new JLabel("");
        panel.add(totalAchizitie, c);
        c.gridx++;
        panel.add(new JLabel("Total vanzare"), c);
        c.gridx++;
        totalVanzare = new JLabel("");
        panel.add(totalVanzare, c);
        return panel;
    }

    @Override
    public String getName() {
        // StocuriPanel uses this as the tab title.
        return "Transferuri";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(COLUMN_NAMES, AppUtils.newStringClassArray(COLUMN_NAMES.length), new TransferTableModel());
    }

    @Override
    public final Comparator getComparator(int column) {
        // No column gets a comparator; null is returned for every index.
        return null;
    }

    @Override
    public void doStuff() {
        // Order matters: stockLogic must be set before handleEvent reads it, and reportInterface
        // before any print or text render.
        stockLogic = StockLogic.getInstance();
        reportInterface = new TransferReportModel(this);
        handleEvent(this);
        table.addMouseListener(new TransferRowMouseListener(this, this));
        // The warehouse lists follow the warehouses' changes.
        stockLogic.addListener(new TransferWarehousesReloadAction(this), StockLogic.WAREHOUSES_CHANGED);
    }

    // Accessors used by the report's listeners.

    public static StockLogic getTransferService(TransferReport report) { return report.stockLogic; }
    public static Vector getRows(TransferReport report) { return report.data; }
    public static JTable getTableComponent(TransferReport report) { return report.table; }
    public static Hashtable getPrintCriteria(TransferReport report) { return report.printCriteria; }
    public static JLabel getColumn4TotalField(TransferReport report) { return report.totalAchizitie; }
    public static JLabel getColumn5TotalField(TransferReport report) { return report.totalVanzare; }
    public static boolean isInvoiceAllowed(TransferReport report) { return report.canModify; }
    public static boolean isInvoiceGranted(TransferReport report) { return report.canManage; }

    /**
     * Reloads the warehouse lists.
     */
    public static void handleEvent(TransferReport report) {
        // Both combos receive the same warehouse list, so source and destination offer the same
        // choices; true is passed to replaceItemsForCombo for both.
        Vector warehouses = report.stockLogic.getWarehouses();
        LoggerFactory$1.replaceItemsForCombo(report.sursa, warehouses, true);
        LoggerFactory$1.replaceItemsForCombo(report.destinatie, warehouses, true);
    }
}
