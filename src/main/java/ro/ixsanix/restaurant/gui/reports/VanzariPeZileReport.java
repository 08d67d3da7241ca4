/*
 * Shows sales per day between two dates, with one column for the day total and one for each
 * section, plus a total panel of the grand total and each section's total. createTableModel reads
 * the sections from the catalog and sizes the column and label arrays from that list.
 * createTotalPanel and onDataLoaded both index into those arrays, so createTableModel must run
 * before either of them. createCriteria also saves the formatted dates for the Excel export, and
 * onDataLoaded sets the totals shown in the panel from the loaded rows.
 */
package ro.ixsanix.restaurant.gui.reports;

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

import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.nomenclatura.Sectie;
import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.DailySalesExporter;
import unnamed.DailySalesReportModel;
import unnamed.DailySalesTableModel;
import unnamed.DateFormats3;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.DailySalesLine;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;

public class VanzariPeZileReport extends AbstractReportPanel {

    /**
     * Criteriile de printare.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * Created in doStuff; onPrint and generate both use it.
     */
    private ResourceSource reportInterface;

    /**
     * Set by createTableModel, which the constructor of AbstractReportPanel calls before this
     * class's field initializers run, so it has none.
     */
    private String[] columns;

    /**
     * The shared OrderManager, set in createTableModel; its catalog supplies the section list.
     */
    private OrderManager logic;

    /**
     * The grand-total label and one label per section, both created in createTotalPanel.
     */
    private JLabel totalLabel;
    private JLabel[] sectiiLabels;
    /**
     * Per-section sums, indexed like sectii; onDataLoaded allocates a new array on each load.
     */
    private double[] totaluri;
    /**
     * Section list, read once in createTableModel; its order fixes the column order and the
     * total-label order.
     */
    private Vector sectii;

    /**
     * Besides the query table, writes the start and stop dates as ISO date-time strings into
     * printCriteria, replacing the values from the previous call.
     */
    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);
        printCriteria.put(InterfaceStrings.start, DateFormats3.isoDateTimeFormat.format(start));
        printCriteria.put(InterfaceStrings.stop, DateFormats3.isoDateTimeFormat.format(stop));

        return criteria;
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    /**
     * Lays out a single row: "Total general" with its value label, then a name and value pair for
     * each section. With 3 sections, gridx runs from 0 to 7.
     */
    @Override
    public final JPanel createTotalPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.gridheight = 1;
        c.gridwidth = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;

        c.gridy = 0;
        c.gridx = 0;
        panel.add(new JLabel("Total general"), c);
        c.gridx++;
        totalLabel = new JLabel("");
        panel.add(totalLabel, c);

        for (int i = 0; i < sectii.size(); i++) {
            Sectie sectie = (Sectie) sectii.elementAt(i);
            c.gridx++;
            panel.add(new JLabel(InterfaceStrings.total + sectie.getName()), c);
            c.gridx++;

            // Slot i matches section i and data column i + 2, and onDataLoaded writes that
            // section's sum here.
            sectiiLabels[i] = new JLabel("");
            panel.add(sectiiLabels[i], c);
        }

        return panel;
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    /**
     * Columns are the date, the total and then one per section in catalog order; for 3 sections
     * that makes 5 String columns. This method also sets logic, sectii and sectiiLabels for the
     * total panel.
     */
    @Override
    public final ReportTableModel2 createTableModel() {
        DailySalesTableModel sm = new DailySalesTableModel();
        logic = OrderManager.getInstance();
        sectii = logic.catalog.getSections();
        sectiiLabels = new JLabel[sectii.size()];
        columns = new String[sectii.size() + 2];
        columns[0] = InterfaceStrings.data;
        columns[1] = InterfaceStrings.total;
        for (int i = 0; i < sectii.size(); i++) {
            Sectie sectie = (Sectie) sectii.elementAt(i);
            columns[i + 2] = sectie.getName();
        }
        tm = new ReportTableModel2(columns,
                AppUtils.newStringClassArray(columns.length), sm);
        return tm;
    }

    @Override
    public String getName() {
        return "Vanzari pe zile";
    }

    /**
     * Asks the shared OrderManager for the orders in the criteria's date range.
     */
    @Override
    public final Vector queryData(Hashtable criteria) {
        OrderManager manager = OrderManager.getInstance();
        return manager.getOrdersByDate(criteria);
    }

    @Override
    public final void generate() {
        String entry = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter.getInstance().display(entry);
    }

    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    /**
     * Creates the report model that onPrint and generate use.
     */
    @Override
    public void doStuff() {
        reportInterface = new DailySalesReportModel(this);
    }

    /**
     * Adds each line's price to the grand total and adds item j to section j. A line whose items
     * list is [10.0, 5.0] with 3 sections adds to the first two sums only, and every item must be
     * a Double or the cast fails.
     */
    @Override
    public final void onDataLoaded() {
        // A new zeroed array on each load, so sums from an earlier query are not carried over.
        totaluri = new double[sectii.size()];
        double total = 0.0;
        for (int i = 0; i < data.size(); i++) {
            DailySalesLine line = (DailySalesLine) data.elementAt(i);
            total += line.price;
            for (int j = 0; j < sectii.size(); j++) {
                if (line.items.size() > j)
                    totaluri[j] += ((Double) line.items.elementAt(j)).doubleValue();
            }

        }
        // the total panel's labels, which the print's total row reads
        totalLabel.setText(AppUtils.formatFixed(total));
        for (int j = 0; j < sectii.size(); j++) {
            sectiiLabels[j].setText(AppUtils.formatFixed(totaluri[j]));
        }
    }

    /**
     * Exports the rows with the saved date strings as criteria; write and I/O failures are logged
     * and passed to exportFailed.
     */
    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new DailySalesExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    /**
     * Static accessors for the column headers, the total labels and the print criteria.
     */
    public static String[] getColumnNames(VanzariPeZileReport report) {
        return report.columns;
    }

    public static JLabel getTotalLabel(VanzariPeZileReport report) {
        return report.totalLabel;
    }

    public static JLabel[] getTotalLabels(VanzariPeZileReport report) {
        return report.sectiiLabels;
    }

    public static Hashtable getPrintCriteria(VanzariPeZileReport report) {
        return report.printCriteria;
    }
}
