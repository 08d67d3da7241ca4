/*
 * Shows the sales between two chosen dates as rows of product, section and quantity, and can
 * print, preview or export them to an Excel file. The dates go into a criteria table that
 * queryData passes to the shared OrderManager, and the rows come back in the inherited data
 * vector. doStuff must run before printing or previewing, because it creates the report model that
 * both of those use. The static accessors at the end let other classes reach the rows, the table
 * model, the table and the print criteria.
 */
package ro.ixsanix.restaurant.gui.reports;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;

import unnamed.Action;
import unnamed.AppLogger;
import unnamed.AppUtils;
import unnamed.InterfaceStrings;
import unnamed.LabelConstants;
import unnamed.OrderManager;
import unnamed.ReportPrinter;
import unnamed.ReportTableModel2;
import unnamed.ResourceSource;
import unnamed.SortableTable;
import unnamed.UnsettledSalesExporter;
import unnamed.UnsettledSalesMouseListener;
import unnamed.UnsettledSalesReportModel;
import unnamed.UnsettledSalesTableModel;

/**
 * Report of sales between two dates, shown as product, section and quantity columns (the order
 * in which the rows give them); all three columns are typed as strings.
 */
public class VanzariNedescarcateReport extends AbstractReportPanel implements Action {

    /**
     * The three headers give the model its column count: newStringClassArray(3) types every column
     * as String.
     */
    public static final String[] columnNames = {
            InterfaceStrings.produs,
            InterfaceStrings.sectie,
            InterfaceStrings.cantitate
    };

    /**
     * Passed unchanged to the Excel writer as the export's criteria and shared through
     * getPrintCriteria; this class puts no entries in it.
     */
    private Hashtable printCriteria = new Hashtable();

    /**
     * Stays null until doStuff runs, so onPrint and generate depend on doStuff having been called
     * first.
     */
    private ResourceSource reportInterface;

    /**
     * Builds a new table on each call, keyed by the start and stop labels, that holds the two Date
     * objects themselves.
     */
    @Override
    public final Hashtable createCriteria(Date start, Date stop) {
        Hashtable criteria = new Hashtable();
        criteria.put(LabelConstants.startLabel, start);
        criteria.put(LabelConstants.stopLabel, stop);
        return criteria;
    }

    /**
     * Prints through the shared ReportPrinter, using the report model and the rows now loaded in
     * data.
     */
    @Override
    public final void onPrint() {
        ReportPrinter.getInstance().print(this, reportInterface, data);
    }

    /**
     * Builds the report text from the same model and rows, then hands that text to the printer's
     * display.
     */
    @Override
    public final void generate() {
        String entry = ReportPrinter.getInstance().buildReport(data, reportInterface);
        ReportPrinter.getInstance().display(entry);
    }

    /**
     * Asks the shared OrderManager for the sales between the two dates held in the criteria.
     */
    @Override
    public final Vector queryData(Hashtable criteria) {
        OrderManager manager = OrderManager.getInstance();
        return manager.getSalesBetween(criteria);
    }

    @Override
    public final JPanel createCustomParamsPanel() {
        return null;
    }

    @Override
    public final JPanel createTotalPanel() {
        return null;
    }

    @Override
    public final Comparator getComparator(int column) {
        return null;
    }

    /**
     * Stores the model in the inherited tm field as well as returning it, so getTableModel returns
     * this same instance.
     */
    @Override
    public final ReportTableModel2 createTableModel() {
        tm = new ReportTableModel2(columnNames,
                AppUtils.newStringClassArray(columnNames.length), new UnsettledSalesTableModel());
        return tm;
    }

    @Override
    public final void onDataLoaded() {
    }

    /**
     * Logs both exception types and reports them through exportFailed, so no failure leaves this
     * method.
     */
    @Override
    public final void exportToFile(File file) {
        try {
            LoggerFactory$1.writeExcel(file, data, new UnsettledSalesExporter(this), printCriteria);
        } catch (WriteException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        } catch (IOException e) {
            AppLogger.logException(this, e);
            exportFailed(e);
        }
    }

    @Override
    public String getName() {
        return "Vanzari nedescarcate";
    }

    /**
     * The mouse listener gets this report, and the accessors below give it the data, model and
     * table.
     */
    @Override
    public void doStuff() {
        reportInterface = new UnsettledSalesReportModel(this);
        table.addMouseListener(new UnsettledSalesMouseListener(VanzariNedescarcateReport.this));
    }

    @Override
    public final void execute() {
    }

    /**
     * Static accessors that hand the inherited data, tm and table fields, and printCriteria, to
     * code outside the class.
     */
    public static Vector getData(VanzariNedescarcateReport report) {
        return report.data;
    }

    public static ReportTableModel2 getTableModel(VanzariNedescarcateReport report) {
        return report.tm;
    }

    public static SortableTable getTable(VanzariNedescarcateReport report) {
        return report.table;
    }

    public static Hashtable getPrintCriteria(VanzariNedescarcateReport report) {
        return report.printCriteria;
    }
}
