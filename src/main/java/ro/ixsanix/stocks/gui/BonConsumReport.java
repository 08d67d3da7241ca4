/*
 * Lists consumption notes for a date range and for one or all warehouses, totals their cost, and
 * prints or exports the list. createCriteria fills both the query map and a printCriteria map of
 * readable values that is passed to the Excel export; queryData hands the query values to
 * StockLogic. doStuff must run before any load, because it sets the stockLogic field that
 * queryData uses, fills the warehouse combo and registers for warehouse changes. Row listeners
 * reach the panel's parts through the static accessors.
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
import unnamed.BonConsumExcelExporter;
import unnamed.BonConsumPopupListener;
import unnamed.BonConsumRefreshAction;
import unnamed.BonConsumReportSpec;
import unnamed.BonConsumTableModel;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.RowSelectionListener;
import unnamed.StockRecord;
import unnamed.Warehouse;

/**
 * The list of consumption notes of a warehouse over a period; a right click on a row offers
 * editing and deleting the note.
 */
public class BonConsumReport extends AbstractReportPanel {

    public static final String[] columnNames = { "Nr. bon", "Magazie", InterfaceStrings.data, "Total", "Observatii" };

    /**
     * Opens a note for editing; set by the screen holding this list.
     */
    public RowSelectionListener action;

    private StockLogic stockLogic;
    private JComboBox magazii;
    private JLabel total;
    /**
     * Holds display versions of the last criteria: formatted dates and the warehouse name. The map
     * persists across runs, so stale keys must be removed explicitly.
     */
    private Hashtable printCriteria = new Hashtable();
    private ResourceSource reportInterface;

    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(InterfaceStrings.start, start);
        criteria.put(InterfaceStrings.stop, stop);
        // Dates are kept twice: as Date objects for the query and as ISO date-time strings for the
        // export.
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));
        if (LoggerFactory$1.anythingButAllSelected(magazii)) {
            Warehouse w = (Warehouse) magazii.getSelectedItem();
            // The chosen warehouse id is passed on, while -1 stands for every warehouse and
            // reaches findConsumptionNotes unchanged.
            criteria.put("id_magazie", Integer.valueOf(w.id));
            printCriteria.put("Magazie", w.name);
        } else {
            criteria.put("id_magazie", Integer.valueOf(-1));
            // The removal matters because printCriteria is reused. Without it, a warehouse chosen
            // in an earlier run would still be listed after switching back to all.
            printCriteria.remove("Magazie");
        }
        return criteria;
    }

    @Override
    public final Vector queryData(Hashtable criteria) {
        Date start = (Date) criteria.get(InterfaceStrings.start);
        Date stop = (Date) criteria.get(InterfaceStrings.stop);
        // Requires stockLogic, which is only set in doStuff.
        return stockLogic.findConsumptionNotes(((Integer) criteria.get("id_magazie")).intValue(), new Timestamp(start.getTime()),
                new Timestamp(stop.getTime()));
    }

    @Override
    public final void onDataLoaded() {
        double sum = 0;
        // Sums cost over all loaded notes. For example, costs of 10.5 and 4.25 make the label show
        // 14.75 in AppUtils.formatFixed's format.
        for (Object o : data) {
            sum += ((StockRecord) o).cost;
        }
        total.setText(AppUtils.formatFixed(sum));
    }

    /**
     * Reloads the list with the criteria of the last run.
     */
    public final void reloadData() {
        loadReport();
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().printReport(this, reportInterface, null, data);
    }

    @Override
    public final void generate() {
        // Renders the loaded rows to text with the same report spec used for printing, then prints
        // that text.
        ReportPrinter.getInstance().printText(ReportPrinter.getInstance().renderText(data, reportInterface));
    }

    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new BonConsumExcelExporter(this), printCriteria);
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
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Magazie"), c);
        c.gridx++;
        magazii = new JComboBox();
        panel.add(magazii, c);
        return panel;
    }

    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel("Total"), c);
        c.gridx++;
        total = new JLabel("");
        panel.add(total, c);
        return panel;
    }

    @Override
    public String getName() {
        return "Bonuri consum";
    }

    @Override
    public final ReportTableModel2 createTableModel() {
        return new ReportTableModel2(columnNames, AppUtils.newStringClassArray(columnNames.length), new BonConsumTableModel());
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    @Override
    public void doStuff() {
        // Order matters: refreshReport reads report.stockLogic, so the field must be assigned
        // first. reportInterface must also be set before onPrint or generate use it.
        stockLogic = StockLogic.getInstance();
        reportInterface = new BonConsumReportSpec(this);
        // Fills the warehouse combo now instead of waiting for the first change event.
        refreshReport(this);
        table.addMouseListener(new BonConsumPopupListener(this, this));
        // The warehouse list follows the warehouses' changes.
        stockLogic.addListener(new BonConsumRefreshAction(this), StockLogic.WAREHOUSES_CHANGED);
    }

    // Accessors used by the report's listeners.

    public static StockLogic getLogic(BonConsumReport report) { return report.stockLogic; }
    public static Vector getRows(BonConsumReport report) { return report.data; }
    public static JTable getInvoker(BonConsumReport report) { return report.table; }
    /**
     * Returns the readable print values, not the query map.
     */
    public static Hashtable buildCriteria(BonConsumReport report) { return report.printCriteria; }
    /**
     * The two delete checks report the base panel's canModify and canManage flags respectively.
     */
    public static boolean canDelete(BonConsumReport report) { return report.canModify; }
    public static boolean isDeleteAllowed(BonConsumReport report) { return report.canManage; }

    /**
     * Reloads the warehouse list.
     */
    public static void refreshReport(BonConsumReport report) {
        // Replaces the combo items with StockLogic's current warehouses. It reads
        // report.stockLogic, so doStuff must have set it.
        LoggerFactory$1.replaceItemsForCombo(report.magazii, report.stockLogic.getWarehouses(), true);
    }
}
